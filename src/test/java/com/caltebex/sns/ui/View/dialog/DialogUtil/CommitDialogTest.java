/*
 * Robolectric test of the confirm dialog the main screen raises for a RechargeCallInEvent. After
 * sign-in and settling, the event shows a dialog asking whether to recharge, with a "确定" button.
 * Pressing that button closes the dialog and starts RechargeNewActivity.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.event.RechargeCallInEvent;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommitDialogTest {

    @Test
    public void lowBalanceInACallAsksAndConfirmOpensRecharge() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs pending start-up work on the main looper before the event is posted.
        TestApp.settle();
        // what the random-chat room posts when the balance runs out
        EventBus.getDefault().post(new RechargeCallInEvent());
        Dialog d = MoneyUi.dialog();
        assertEquals("当前钻石不足，是否去充值？", MoneyUi.text(d, R.id.tv_content));
        assertEquals("确定", MoneyUi.text(d, R.id.tv_commit));
        d.findViewById(R.id.tv_commit).performClick();
        // The commit button both closes the dialog and starts the recharge screen.
        assertFalse(d.isShowing());
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
