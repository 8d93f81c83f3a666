/*
 * Opens the daily sign-in row of the task center and checks the seven-day list in its dialog.
 * Tapping a later day does nothing and leaves the dialog up. Tapping the first day signs in, shows
 * the one-day streak toast and closes the dialog.
 */
package com.caltebex.sns.ui.View.dialog.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.me.task.TaskCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskMainDialogTest {

    @Test
    public void dailySignInFromTheTaskCenterSignsOnceADay() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TestApp.click(tasks, R.id.ll_sign); // the "每日签到" row, which takes the tap
        Dialog d = MoneyUi.dialog();
        ListView days = d.findViewById(R.id.rvTaskSign);
        // The days load asynchronously, and seven rows mark the list as filled. getView binds a
        // fresh row for a position, so its click handler can fire without scrolling.
        TestApp.idleUntil(() -> days.getCount() == 7);
        days.getAdapter().getView(1, null, days).performClick();
        TestApp.settle();
        assertEquals(true, d.isShowing()); // the second day can't be signed today

        days.getAdapter().getView(0, null, days).performClick();
        TestApp.idleUntil(() -> "签到成功，已连续签到1天".equals(TestApp.latestToast()));
        assertFalse(d.isShowing());
    }
}
