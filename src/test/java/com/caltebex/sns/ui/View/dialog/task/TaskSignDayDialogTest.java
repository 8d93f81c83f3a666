/*
 * Signs in from the sign-in dialog of the debug screen. Once its seven days load, tapping the
 * first shows the one-day streak toast, and the user service then reports today as signed with
 * status 1.
 */
package com.caltebex.sns.ui.View.dialog.task;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSignDayDialogTest {

    @Test
    public void theDebugScreensSignInDialogSigns() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        TestActivity debug = Robolectric.buildActivity(TestActivity.class).setup().get();
        TestApp.click(debug, R.id.btn_sign_day);
        Dialog d = MoneyUi.dialog();
        ListView days = d.findViewById(R.id.lv_layoutTaskSign);
        TestApp.idleUntil(() -> days.getCount() == 7);
        days.getAdapter().getView(0, null, days).performClick();
        TestApp.idleUntil(() -> "签到成功，已连续签到1天".equals(TestApp.latestToast()));
        // The server is asked directly rather than through the dialog, so this holds only if the
        // tap reached the backend.
        assertEquals(1, TestApp.call(SnsRepository.getInstance().getUserService().isTodaySignIn(0L)).getStatus());
    }
}
