/*
 * Tests the messaging client side after sign-in: the connection state, and incoming messages
 * reaching the app. Chats.user sets up accounts, and the last one created is the signed-in user.
 * RongServer.deliver pushes messages in as if from the server. One test listens on the EventBus
 * default bus for an IMMessageEvent. The other opens a ConversationActivity and checks that the
 * balance-tip command changes the chat's top banner only when the sender is "system".
 * Chats.closeAll runs after each test.
 */
package com.caltebex.sns.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.event.IMMessageEvent;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {
    /**
     * Holds the last event seen by onEvent. It is read only after unregistering, so the event must
     * be posted before deliver returns.
     */
    private IMMessageEvent received;

    /**
     * Receives events only while this test object is registered on the default bus.
     */
    @Subscribe
    public void onEvent(IMMessageEvent event) {
        received = event;
    }

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void loginConnectsAndIncomingMessagesArePosted() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        // Created last, so this is the signed-in account the client must report as current and
        // connected.
        String me = Chats.user(TestApp.newAccount(), 1);
        assertEquals(me, RongIMClient.getInstance().getCurrentUserId());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        // Registration wraps only the deliver call, so no event from another step can overwrite
        // received.
        EventBus.getDefault().register(this);
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        EventBus.getDefault().unregister(this);
        assertEquals(peerId, received.getMessage().getSenderUserId());
    }

    @Test
    public void balanceTipCommandShowsTheChatBannerOnlyFromTheServer() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat(peerId);
        // The same command type with tips JSON, but sent by the peer. It must leave the banner
        // hidden.
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain("Balance2NoticeEvent", "{\"tips\":\"对方发来的\"}"));
        // Settles the looper so that a banner the peer's command might have shown is already
        // visible before the negative check.
        TestApp.settle();
        assertFalse(chat.findViewById(R.id.ll_top_ups).isShown());
        // Only a "system" sender shows the banner, and the banner text is the tips value from the
        // JSON.
        RongServer.deliver("system", me, Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain("Balance2NoticeEvent", "{\"tips\":\"余额仅够聊3条\"}"));
        TestApp.idleUntil(() -> chat.findViewById(R.id.ll_top_ups).isShown() && "余额仅够聊3条".equals(TestApp.text(chat, R.id.tv_top_ups)));
    }
}
