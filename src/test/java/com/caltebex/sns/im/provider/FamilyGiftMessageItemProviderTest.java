/*
 * Tests FamilyGiftMessage rows and summaries in a family group chat. The signed-in user's family
 * comes from myFamilyInfo(0), whose group id is the conversation and whose fid is passed in the
 * message. The first test delivers a gift from the peer that names the signed-in user. Its row
 * shows the gift name and count and includes that user's account, its image opens ResultGifDialog,
 * and its send button opens ShowFamilyGiftDialog. The second test also sends a gift from the
 * signed-in user and binds it last. The earlier received gift must still be summarized as
 * received.
 */
package com.caltebex.sns.im.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.ui.Family.dialog.ResultGifDialog;
import com.caltebex.sns.ui.Family.dialog.ShowFamilyGiftDialog;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyGiftMessageItemProviderTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void giftToMeOpensAndCanBeReturned() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        // The account name is needed twice: for the family name and as an argument of the gift,
        // which the row must show.
        String me = TestApp.newAccount();
        String myId = Chats.user(me, 1);
        ConversationGroupActivity chat = Chats.openFamilyChat("家族" + me);
        // groupId addresses the group conversation, and fid goes into the gift message.
        MyFamilyInfoBean family = TestApp.call(SnsRepository.getInstance().getFamilyService().myFamilyInfo(0));
        // The count 3 appears in the row as 玫瑰×3. The "gift1" argument is a per-gift log id, and
        // me and myId identify the signed-in user in the message.
        RongServer.deliver(peerId, family.getGroupId(), Conversation.ConversationType.GROUP, FamilyGiftMessage.obtain(1, "玫瑰",
                "http://127.0.0.1/gift/1.png", "", 3, 10, "gift1", me, "", myId, family.getFid()));
        View row = Chats.row(chat, "玫瑰×3");
        assertTrue(Chats.text(row), Chats.text(row).contains(me));
        // The gift image opens the result dialog, and the send-gift text opens the family gift
        // picker, so the gift can be returned.
        row.findViewById(R.id.iv_left_gift_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResultGifDialog);
        row.findViewById(R.id.tv_left_send_gift).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowFamilyGiftDialog);
    }

    @Test
    public void aGiftToMeIsSummedUpAsReceivedEvenWhenASentGiftWasShownLast() {
        String peer = TestApp.newAccount();
        String peerId = Chats.user(peer, 2);
        String me = TestApp.newAccount();
        String myId = Chats.user(me, 1);
        ConversationGroupActivity chat = Chats.openFamilyChat("家族" + me);
        MyFamilyInfoBean family = TestApp.call(SnsRepository.getInstance().getFamilyService().myFamilyInfo(0));
        // The same arguments as the first test, kept in a variable so its summary can be read
        // after other rows are bound.
        FamilyGiftMessage toMe = FamilyGiftMessage.obtain(1, "玫瑰", "http://127.0.0.1/gift/1.png", "", 3, 10, "gift1", me, "", myId, family.getFid());
        RongServer.deliver(peerId, family.getGroupId(), Conversation.ConversationType.GROUP, toMe);
        // Sent by the signed-in user through RongIM, naming the peer, so this row is drawn as a
        // sent gift.
        RongIM.getInstance().sendMessage(Message.obtain(family.getGroupId(), Conversation.ConversationType.GROUP, FamilyGiftMessage.obtain(2, "百合",
                "http://127.0.0.1/gift/2.png", "", 1, 10, "gift2", peer, "", peerId, family.getFid())), null, null, null);
        TestApp.settle();
        Chats.row(chat, "百合×1"); // binds every row, my sent gift last
        // The summary for toMe must depend on that message alone and say received, even though the
        // last row bound was the sent gift.
        assertEquals("收到礼物玫瑰", RongIM.getMessageTemplate(toMe).getContentSummary(toMe).toString());
    }
}
