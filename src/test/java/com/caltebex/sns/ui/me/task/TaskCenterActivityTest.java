/*
 * Robolectric tests for the task center screen: each test signs in a fresh account through TestApp
 * with a sex value, builds TaskCenterActivity, then reads either a row of the nested task lists or
 * the sign-in entry. The task helper waits until both the outer section list and the inner list
 * inside the chosen section have bound the wanted row. The text helper reads a TextView from such
 * a row. The checks cover the daily sign-in dialog together with the server's answer afterwards,
 * the profile task handing off to MeEditActivity, and the sign-in entry hidden for sex 2.
 */
package com.caltebex.sns.ui.me.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.me.MeEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    /** The task row at position in the "新人任务" (0) or "每日任务" (1) section, once loaded. */
    private static View task(TaskCenterActivity activity, int section, int position) {
        RecyclerView sections = activity.findViewById(R.id.rv_task_list);
        // Polls because the sections and their inner lists bind after layout and asynchronous
        // loading; scrolling to the section first makes its view holder exist, so its inner
        // rv_task can be searched.
        TestApp.idleUntil(() -> {
            sections.scrollToPosition(section);
            RecyclerView.ViewHolder s = sections.findViewHolderForAdapterPosition(section);
            RecyclerView tasks = s == null ? null : s.itemView.findViewById(R.id.rv_task);
            return tasks != null && tasks.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait; the wait has just shown that neither lookup here returns
        // null.
        RecyclerView tasks = sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.rv_task);
        return tasks.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTasksAndSignsInForToday() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View signTask = task(activity, 1, 0);
        assertEquals("每日签到", text(signTask, R.id.tv_task_name));
        assertEquals("去完成", text(signTask, R.id.tv_task_status));

        TestApp.click(activity, R.id.ll_sign);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView days = dialog.findViewById(R.id.rvTaskSign);
        // The dialog's ListView fills asynchronously, so its count is polled before getView(0)
        // builds the first day, which must read "签到".
        TestApp.idleUntil(() -> days.getAdapter().getCount() > 0);
        View today = days.getAdapter().getView(0, null, days);
        assertEquals("签到", text(today, R.id.tv_sign_status));
        today.performClick();
        // After the success toast the dialog must be dismissed, and isTodaySignIn for the current
        // time must answer with status 1.
        TestApp.idleUntil(() -> String.valueOf(TestApp.latestToast()).startsWith("签到成功"));
        assertFalse(dialog.isShowing());
        assertEquals(1, TestApp.call(SnsRepository.getInstance().getUserService().isTodaySignIn(System.currentTimeMillis())).getStatus());
    }

    @Test
    public void newUserTaskOpensItsScreenAndCloses() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View profileTask = task(activity, 0, 0);
        assertEquals("完善资料", text(profileTask, R.id.tv_task_name));
        profileTask.findViewById(R.id.tv_task_status).performClick();
        assertEquals(MeEditActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // The single tap on the status text both starts MeEditActivity and finishes the task
        // center.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void womenHaveNoSignInEntry() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        // The repository's sex is set before setup() because the visibility check follows setup
        // directly, with no idle wait.
        SnsRepository.getInstance().setUserSex(2);
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sign).getVisibility());
    }
}
