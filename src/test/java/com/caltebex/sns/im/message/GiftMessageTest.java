/*
 * Delivers a GiftMessage and a FreeTextMessage from a peer into an open private chat and checks
 * what arrives. The gift's encoded content carries the log id passed to obtain. The free text
 * comes back with its emoji token turned into the real character and its extra unchanged. The
 * chat's row texts, in delivery order, end with the gift's name and count and with the decoded
 * text.
 */
package com.caltebex.sns.im.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gift and free-text messages arrive decoded and show in the chat by their own providers: the gift's name and count, the text. */
@RunWith(RobolectricTestRunner.class)
public class GiftMessageTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void giftAndFreeTextArriveDecoded() throws Exception {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat(peerId);
        // deliver returns the stored message, and its content is cast back to the sent type to
        // inspect what the receiver decoded.
        GiftMessage gift = (GiftMessage) RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE,
                GiftMessage.obtain(1, "玫瑰", "http://127.0.0.1/gift/1.png", "", 1, 10, "gift9", "ordinary")).getContent();
        // getContent is JSON whose logId is the "gift9" argument.
        assertEquals("gift9", new JSONObject(gift.getContent()).getString("logId"));
        FreeTextMessage text = FreeTextMessage.obtain("[/u1F339]送你");
        text.setExtra("auto");
        // The extra "auto" is set before sending and must survive delivery.
        FreeTextMessage got = (FreeTextMessage) RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, text).getContent();
        // The token [/u1F339] becomes code point U+1F339, written in Java as the surrogate pair
        // D83C DF39.
        assertEquals("\uD83C\uDF39送你", got.getContent());
        assertEquals("auto", got.getExtra());
        // The first argument is the failure message listing all rows. Gift rows end with "|", the
        // name, "×" and the count, here 玫瑰×1.
        assertTrue(Chats.texts(chat).toString(), Chats.text(Chats.rows(chat).get(0)).endsWith("|玫瑰×1"));
        assertTrue(Chats.text(Chats.rows(chat).get(1)).endsWith("|\uD83C\uDF39送你"));
    }
}
