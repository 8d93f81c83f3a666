/*
 * Delivers three message types that carry the same segment JSON. The notice and the welcome go
 * into the family group chat, and the invitation goes into a private chat with a peer. A row's
 * text is its segments joined in order. The notice row is exactly that text, and the welcome and
 * invitation rows end with it.
 */
package com.caltebex.sns.im.provider;

import static org.junit.Assert.assertTrue;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.im.message.FamilyInvitationMessage;
import com.caltebex.sns.im.message.FamilyNoticeMessage;
import com.caltebex.sns.im.message.FamilyWelcomeMessage;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The family's notice, welcome (group chat) and invitation (private chat) messages. */
@RunWith(RobolectricTestRunner.class)
public class FamilyNoticeMessageItemProviderTest {

    @After
    public void close() {
        Chats.closeAll();
    }
    /**
     * Builds two segments: the given text in black, then 查看 in blue with action "home" and an
     * empty param. A row therefore reads as the text followed by 查看.
     */
    private static String data(String text) {
        return "{\"data\":[{\"text\":\"" + text + "\",\"color\":\"#000000\"},{\"text\":\"查看\",\"color\":\"#00C6FF\",\"action\":\"home\",\"param\":\"\"}]}";
    }

    @Test
    public void familyNoticesShowTheirText() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        String me = TestApp.newAccount();
        String myId = Chats.user(me, 1);
        ConversationGroupActivity group = Chats.openFamilyChat("家族" + me);
        String groupId = TestApp.call(SnsRepository.getInstance().getFamilyService().myFamilyInfo(0)).getGroupId();
        // Both group messages come from the "system" sender into the group id read from
        // myFamilyInfo(0).
        RongServer.deliver("system", groupId, Conversation.ConversationType.GROUP, FamilyNoticeMessage.obtain(data("家族公告更新")));
        RongServer.deliver("system", groupId, Conversation.ConversationType.GROUP, FamilyWelcomeMessage.obtain(data("欢迎新成员")));
        List<String> rows = Chats.texts(group);
        // The notice row must equal the joined text with nothing before it. The welcome row only
        // has to end with it.
        assertTrue(rows.toString(), rows.get(0).equals("家族公告更新查看") && rows.get(1).endsWith("欢迎新成员查看"));
        ConversationActivity chat = Chats.openChat(peerId);
        // The invitation goes to myId in a private conversation and is checked in the chat opened
        // with the peer.
        RongServer.deliver(peerId, myId, Conversation.ConversationType.PRIVATE, FamilyInvitationMessage.obtain(data("邀请你加入家族")));
        assertTrue(Chats.texts(chat).toString(), Chats.texts(chat).get(0).endsWith("邀请你加入家族查看"));
    }
}
