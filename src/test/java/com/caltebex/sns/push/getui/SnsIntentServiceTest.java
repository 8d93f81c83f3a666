/*
 * Drives the Getui intent service directly along two paths. A client id passed in the start intent
 * becomes the stored push id. A transmitted payload addressed to a peer's uid is saved as a tmqq
 * message and shows as an unread badge in that peer's chat. The @After hook closes chats opened
 * here.
 */
package com.caltebex.sns.push.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnsIntentServiceTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void clientIdBecomesPushId() {
        Chats.user(TestApp.newAccount(), 1);
        String cid = PushManager.getInstance().getClientid(TestApp.app());
        // The cid travels as the com.igexin.sdk.cid extra. startCommand(0, 1) runs a single start
        // with flags 0 and start id 1.
        Robolectric.buildService(SnsIntentService.class, new Intent().putExtra("com.igexin.sdk.cid", cid)).create().startCommand(0, 1);
        assertEquals(cid, SnsRepository.getInstance().getPushId());
    }

    @Test
    public void tmqqPayloadIsStoredAndBadgedInTheChat() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        // Read right after the peer is set up and before the second Chats.user call, so it holds
        // the uid the repository had for the peer.
        int peerUid = SnsRepository.getInstance().getId();
        Chats.user(TestApp.newAccount(), 1);
        GTTransmitMessage msg = new GTTransmitMessage();
        // UTF-8 JSON addressed by toUid, not yet read, with an endTime far in the future.
        msg.setPayload(("{\"toUid\":" + peerUid + ",\"action\":\"draw\",\"content\":\"你们可以抽奖了\",\"isRead\":false,"
                + "\"endTime\":\"2099-01-01T00:00:00Z\"}").getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(SnsIntentService.class).create().get().onReceiveMessageData(TestApp.app(), msg);
        assertEquals("你们可以抽奖了", SnsRepository.getInstance().queryTmqqMessage(peerUid).get(0).getContent());
        ConversationActivity chat = Chats.openChat(peerId);
        // One second of main-looper time passes first, so delayed work posted by the chat screen
        // runs before the badge is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.idleUntil(() -> "1".equals(TestApp.text(chat, R.id.tv_tmqq_unread)));
        assertEquals("1", TestApp.text(chat, R.id.tv_tmqq_unread));
    }
}
