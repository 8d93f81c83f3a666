/*
 * Checks that FeedBackActivity refuses an empty submission with a toast and stays open. It then
 * checks that typed text is sent, the screen finishes, and a success toast is shown.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No screen opens FeedBackActivity; it is launched here as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void sendsFeedbackButNotAnEmptyOne() {
        Me.user(1);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TestApp.click(activity, R.id.bt_commit);
        // The empty check runs in the activity before any request is sent, so its toast is there
        // at once.
        assertEquals("请说明投诉与建议内容", TestApp.latestToast());
        assertFalse(activity.isFinishing());
        TestApp.settle();
        ((EditText) activity.findViewById(R.id.et_content)).setText("希望能增加夜间模式");
        TestApp.click(activity, R.id.bt_commit);
        // Success is known only after the server replies, so the test waits for the screen to
        // finish before it reads the toast.
        TestApp.idleUntil(activity::isFinishing);
        assertEquals("反馈成功", TestApp.latestToast());
    }
}
