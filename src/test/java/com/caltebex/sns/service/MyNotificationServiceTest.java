/*
 * Opens MainActivity for a signed-in account and lets a second of main-looper time pass. It checks
 * that MyNotificationService was asked to start, then runs that service with the same intent and
 * checks that it went to the foreground with notification id 1.
 */
package com.caltebex.sns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationServiceTest {

    @Test
    public void theMainScreenStartsThePermanentNotificationASecondLater() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.settle();
        // The service start is expected only after 1000 ms, so the looper is advanced that far
        // before looking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent started = shadowOf(TestApp.app()).getNextStartedService();
        // Other services may be started along the way, so the queue is drained until the
        // MyNotificationService intent is found or the queue runs out, which leaves null.
        while (started != null && !MyNotificationService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(TestApp.app()).getNextStartedService();
        }
        assertNotNull(started);

        // The recorded intent is replayed into a real service instance, because the shadow
        // application only records starts and does not run them.
        MyNotificationService service = Robolectric.buildService(MyNotificationService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
    }
}
