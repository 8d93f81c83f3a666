/*
 * Robolectric test that QYIntentActivity stays open when launched plainly but, when launched from
 * a customer-service notification, finishes at once, toasts that the service is unavailable and
 * strips the notification extra from its own intent.
 */
package com.caltebex.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QYIntentActivityTest {

    @Test
    public void aCustomerServiceNotificationOpensTheServiceWhichIsNotAvailable() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        QYIntentActivity plain = Robolectric.buildActivity(QYIntentActivity.class).setup().get();
        // The plain launch is the control: without the notification extra the same activity, for
        // the same signed-in user, stays open.
        assertFalse(plain.isFinishing());

        QYIntentActivity fromNotification = Robolectric.buildActivity(QYIntentActivity.class,
                new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "1")).setup().get();
        assertTrue(fromNotification.isFinishing());
        assertEquals("客服暂不可用", TestApp.latestToast());
        assertFalse(fromNotification.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"));
    }
}
