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

    @Test
    public void aCrashOpensTheErrorScreenWhichRestartsFromTheSplash() throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        worker.start();
        worker.join();
        Intent crash = TestApp.nextStarted();
        assertEquals(ErrorActivity.class.getName(), crash.getComponent().getClassName());

        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, crash).setup().get();
        TestApp.click(error, R.id.bt_restart);
        assertTrue(error.isFinishing());
        assertEquals(StartPageActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
