/*
 * Checks ErrorActivity's restart button. It must start the splash screen with
 * FLAG_ACTIVITY_CLEAR_TASK set and finish the error screen itself.
 */
package com.caltebex.sns.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crash handler itself is not fired here: the handler chain ends the process (as on a device). */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Test
    public void restartOpensTheSplashInAFreshTask() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        TestApp.click(activity, R.id.bt_restart);
        Intent next = TestApp.nextStarted();
        assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());
        // The mask test passes whatever other flags are set alongside it. With CLEAR_TASK, the new
        // task starts without the task's earlier screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
