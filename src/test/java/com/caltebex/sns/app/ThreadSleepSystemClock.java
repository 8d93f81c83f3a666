package com.caltebex.sns.app;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, except that SystemClock.sleep off the main thread sleeps that thread only. Bugly's uploader
 * sleeps 10-20 s between tries on its own thread, which moved the shared clock in the middle of a test (a recording's
 * chronometer jumped past its limits).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ThreadSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
