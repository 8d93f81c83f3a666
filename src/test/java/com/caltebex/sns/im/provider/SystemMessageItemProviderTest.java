/*
 * Checks how notices from the system account are drawn as chat rows and what tapping them does.
 * Each test signs in a fresh account and opens the chat with "system". It delivers messages
 * through RongServer and reads back the row texts. The shared DATA payload is reused by all three
 * notice types, so their rows can be compared segment by segment. The @After hook calls
 * Chats.closeAll so chats opened here do not carry into the next test.
 */
package com.caltebex.sns.im.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.im.message.ChatNoticeMessage;
import com.caltebex.sns.im.message.System2Message;
import com.caltebex.sns.im.message.SystemMessage;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system account's notices (SystemMsg, SystemMsg2, ChatNoticeMsg): segments of text, a tap runs a segment's action. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageItemProviderTest {

    @After
    public void close() {
        Chats.closeAll();
    }
    /**
     * Two text segments, and only the second carries an action (recharge, with an empty param).
     * The outer object's closing brace is left off so each caller can add fields before closing
     * it: DATA + "}" for the plain notices, and DATA + title, time and iconColor + "}" for
     * System2Message.
     */
    private static final String DATA = "{\"data\":[{\"text\":\"钻石不足，\",\"color\":\"#333333\"},"
            + "{\"text\":\"去充值\",\"color\":\"#00C6FF\",\"action\":\"recharge\",\"param\":\"\"}]";

    @Test
    public void systemNoticesRenderAndRunTheirAction() {
        String me = Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat("system");
        RongServer.deliver("system", me, Conversation.ConversationType.PRIVATE, SystemMessage.obtain(DATA + "}"));
        RongServer.deliver("system", me, Conversation.ConversationType.PRIVATE,
                System2Message.obtain(DATA + ",\"title\":\"充值提醒\",\"time\":" + System.currentTimeMillis() + ",\"iconColor\":2}"));
        RongServer.deliver("system", me, Conversation.ConversationType.PRIVATE, ChatNoticeMessage.obtain(DATA + "}"));
        // Rows come back in delivery order: 0 is the SystemMessage, 1 the System2Message, 2 the
        // ChatNoticeMessage. Each plain row joins its segment texts with no separator.
        List<String> rows = Chats.texts(chat);
        assertEquals("钻石不足，去充值", rows.get(0));
        // The System2 row is the segment text, the title and then the time, joined by '|'. Only
        // the prefix is checked because the time comes from the current clock.
        assertTrue(rows.get(1), rows.get(1).startsWith("钻石不足，去充值|充值提醒|"));
        assertEquals("钻石不足，去充值", rows.get(2));
        // Tapping the action segment of the third row must start the recharge screen named by the
        // recharge action.
        Chats.clickSpan(Chats.rows(chat).get(2), "去充值");
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void contentFromANewerVersionAsksForAnUpdate() {
        String me = Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat("system");
        // A body with no data array cannot be split into segments, so the row must show the
        // fallback text rather than the raw content.
        RongServer.deliver("system", me, Conversation.ConversationType.PRIVATE, SystemMessage.obtain("{\"text\":\"旧格式\"}"));
        assertEquals("该消息无法显示，请更新版本", Chats.texts(chat).get(0));
    }
}
