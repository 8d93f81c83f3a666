/*
 * Shows a WeChat-request card in a private chat and opens its order on tap. The roles are reversed
 * from most chat tests: the peer is created with 1 and the signed-in user with 2. The card JSON
 * carries the order id, title, icon, value in diamonds and order state. The row must show the
 * title, the value and a state label, and tapping it must start AskForWxStateActivity with the
 * order id.
 */
package com.caltebex.sns.im.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.im.message.AskForWxMessage;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskForWxMessageItemProviderTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void askForWeChatCardOpensTheOrder() {
        String peerId = Chats.user(TestApp.newAccount(), 1);
        String me = Chats.user(TestApp.newAccount(), 2);
        ConversationActivity chat = Chats.openChat(peerId);
        // orderId is the string "7", while messageDsc is the number 200 and orderState is 0.
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, AskForWxMessage.obtain("{\"orderId\":\"7\","
                + "\"messageTitle\":\"微信礼盒\",\"messageIcon\":\"\",\"messageDsc\":200,\"orderState\":0}"));
        // State 0 is shown as 未处理, after the title and the value of 200 diamonds.
        assertTrue(Chats.texts(chat).toString(), Chats.texts(chat).get(0).endsWith("|收到微信礼盒|价值200钻石|未处理"));
        Chats.tap(Chats.rows(chat).get(0));
        Intent order = TestApp.nextStarted();
        assertEquals(AskForWxStateActivity.class.getName(), order.getComponent().getClassName());
        // The string "7" from the JSON reaches the intent as the int extra intOrderId. 0 is only
        // the fallback.
        assertEquals(7, order.getIntExtra("intOrderId", 0));
    }
}
