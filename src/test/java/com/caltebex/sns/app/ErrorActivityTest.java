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

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    /** Opened by the crash handler that SnsApplication installs; restarting goes back to the splash. */
    @Test
    public void theCrashScreenRestartsFromTheSplash() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class,
                new Intent(TestApp.app(), ErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get();
        TestApp.click(error, R.id.bt_restart);
        assertTrue(error.isFinishing());
        assertEquals(StartPageActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
