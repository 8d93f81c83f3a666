/*
 * Calls SnsNotificationReceiver directly with one push message and checks two things: only a
 * private conversation is turned into the in-app banner, and tapping the push starts MainActivity.
 * It reuses MyNotificationTest's reset, banner lookup and text reading. The banner is dismissed
 * and the looper settled after each test, so the singleton manager starts clean.
 */
package com.caltebex.sns.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.im.Chats;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnsNotificationReceiverTest {

    @Before
    public void setUp() throws Exception {
        MyNotificationTest.reset();
    }

    @After
    public void tearDown() {
        MyNotification.getInstance().dismiss();
        TestApp.settle();
    }

    @Test
    public void privatePushShowsBannerAndTapOpensMain() {
        String peer = TestApp.newAccount();
        // The peer is signed in first so that its account name is known when the push arrives; the
        // second Chats.user call then makes a new account the receiver.
        String peerId = Chats.user(peer, 2);
        Chats.user(TestApp.newAccount(), 1);
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(RongPushClient.ConversationType.GROUP);
        push.setSenderId(peerId);
        push.setTargetId(peerId);
        push.setPushContent("你好呀");
        SnsNotificationReceiver receiver = new SnsNotificationReceiver();
        // The same message is passed first as GROUP, for which the receiver returns false, and
        // then as PRIVATE, for which it returns true and a banner must appear.
        assertFalse(receiver.onNotificationMessageArrived(TestApp.app(), PushType.RONG, push));
        push.setConversationType(RongPushClient.ConversationType.PRIVATE);
        assertTrue(receiver.onNotificationMessageArrived(TestApp.app(), PushType.RONG, push));
        TestApp.idleUntil(() -> MyNotificationTest.banner("你好呀") != null);
        // The banner title is the peer's account name, found from the senderId set on the push.
        assertEquals(peer, MyNotificationTest.text(MyNotificationTest.banner("你好呀"), R.id.tv_title));
        // Clicking the push opens MainActivity, not the chat itself.
        receiver.onNotificationMessageClicked(TestApp.app(), PushType.RONG, push);
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
