/*
 * Checks that the main screen prompts a newly signed-in user, whose local sex is set to 1, to sign
 * in for the day. Other queued dialogs are dismissed until the new sign-in dialog is the latest
 * one. Its first day must show the sign-in label. Tapping that day signs in, closes the dialog and
 * makes the server report today as signed.
 */
package com.caltebex.sns.ui.View.dialog.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskSignDayNewDialogTest {

    @Test
    public void theMainScreenAsksAManToSignInForTheDay() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // Set after sign-in and before the main screen is built, so the screen sees sex 1 from its
        // first setup.
        SnsRepository.getInstance().setUserSex(1);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.settle();
        TestApp.idleUntil(() -> { // the overlay prompt and the one-key chat-up are queued too: each is closed
            Dialog top = ShadowDialog.getLatestDialog();
            if (top != null && top.isShowing() && !(top instanceof TaskSignDayNewDialog)) top.dismiss();
            return ShadowDialog.getLatestDialog() instanceof TaskSignDayNewDialog;
        });
        Dialog d = MoneyUi.dialog();
        ListView days = d.findViewById(R.id.lv_layoutTaskSign);
        TestApp.idleUntil(() -> days.getCount() == 7);
        // getView binds position 0 afresh, so the label read here comes from the loaded days
        // rather than from a recycled view.
        TextView first = days.getAdapter().getView(0, null, days).findViewById(R.id.tv_sign_status);
        assertEquals("签到", first.getText().toString());

        days.getAdapter().getView(0, null, days).performClick();
        TestApp.idleUntil(() -> "签到成功，已连续签到1天".equals(TestApp.latestToast()));
        assertFalse(d.isShowing());
        assertEquals(1, TestApp.call(SnsRepository.getInstance().getUserService().isTodaySignIn(0L)).getStatus());
    }
}
