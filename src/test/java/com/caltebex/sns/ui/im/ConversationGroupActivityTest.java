/*
 * Exercises the family group chat. Chats.openFamilyChat creates a family and opens its chat, and
 * FamilyFixture builds owners and members for the tests with two accounts. The tests cover sending
 * and receiving, the @-mention flow through the mention list and a MentionEvent, the header
 * buttons, a pinned message paid for in diamonds, delivery to another member, and a muted member
 * being refused.
 */
package com.caltebex.sns.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.MentionEvent;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.Family.FamilyInfoActivity;
import com.caltebex.sns.ui.Family.FamilyMentionListActivity;
import com.caltebex.sns.ui.Family.dialog.FamilyGiveGiftDialog;
import com.caltebex.sns.ui.Family.dialog.FamilyRedDialog;
import com.caltebex.sns.ui.Family.dialog.ShowFamilyGiftDialog;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationGroupActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void familyChatSendsReceivesAndMentions() {
        String peer = TestApp.newAccount();
        String peerId = Chats.user(peer, 2);
        String name = "家族" + TestApp.newAccount();
        Chats.user(TestApp.newAccount(), 1);
        ConversationGroupActivity chat = Chats.openFamilyChat(name);
        // the family's name and the day's free gift (a dialog) come in their own answers
        TestApp.idleUntil(() -> name.equals(TestApp.text(chat, R.id.tv_family_name)) && ShadowDialog.getLatestDialog() instanceof FamilyGiveGiftDialog);
        EditText edit = chat.findViewById(R.id.rc_edit_text);
        edit.setText("大家好");
        TestApp.click(chat, R.id.rc_send_toggle);
        // The family's group id is read back from the server so the delivered message targets the
        // same group chat.
        String groupId = TestApp.call(SnsRepository.getInstance().getFamilyService().myFamilyInfo(0)).getGroupId();
        // The peer is not a family member, but a message delivered to the group id still appears
        // in the open chat.
        RongServer.deliver(peerId, groupId, Conversation.ConversationType.GROUP, TextMessage.obtain("欢迎新人"));
        assertTrue(Chats.texts(chat).toString(), Chats.text(Chats.rows(chat).get(0)).contains("大家好"));
        assertTrue(Chats.text(Chats.rows(chat).get(1)).contains("欢迎新人"));
        // Typing "@" alone starts the member picker, and the family id is passed as fid.
        edit.append("@");
        Intent mention = TestApp.nextStarted();
        assertEquals(FamilyMentionListActivity.class.getName(), mention.getComponent().getClassName());
        assertTrue(mention.getIntExtra("fid", 0) > 0);
        // This post goes on the RongCloud event bus, not the greenrobot bus, and it stands in for
        // the picker's answer. The chat inserts "@", the nickname and a space.
        EventBus.getDefault().post(new MentionEvent(peerId));
        TestApp.idleUntil(() -> ("@" + peer + " ").equals(edit.getText().toString()));
        assertEquals("@" + peer + " ", edit.getText().toString());
        TestApp.click(chat, R.id.imageRed);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FamilyRedDialog);
        TestApp.click(chat, R.id.imageGift);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowFamilyGiftDialog);
        TestApp.click(chat, R.id.iv_more);
        assertEquals(FamilyInfoActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTopMessageTakes20Diamonds() {
        // The first account to sign in is the family owner, and it is given diamonds before the
        // pinned send.
        MoneyUi.recharge(TestApp.signInComplete(TestApp.newAccount(), 1), 1);
        ConversationGroupActivity chat = Chats.openFamilyChat("家族" + TestApp.newAccount());
        ((Switch) chat.findViewById(R.id.s_top_set)).setChecked(true);
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("今晚八点家族活动");
        TestApp.click(chat, R.id.rc_send_toggle);
        TestApp.idleUntil(() -> "置顶成功".equals(TestApp.latestToast()));
        // The balance is read from the server after the success toast, so the charge has already
        // been applied.
        assertEquals(40, TestApp.call(SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis())).getDiamonds());
    }

    private static void send(ConversationGroupActivity room, String text) {
        ((EditText) room.findViewById(R.id.rc_edit_text)).setText(text);
        TestApp.click(room, R.id.rc_send_toggle);
    }

    @Test
    public void familyTextAppearsInAnotherMembersChat() {
        // The owner founds the family and lets the member in, so both users are in the group
        // before anyone sends.
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        // Sent as the owner. The member then signs in and opens a fresh room, which must load the
        // message from history.
        send(FamilyFixture.room(fid), "大家晚上好");
        FamilyFixture.as(member);
        ConversationGroupActivity room = FamilyFixture.room(fid);
        TestApp.idleUntil(() -> Chats.texts(room).toString().contains("大家晚上好"));
    }

    @Test
    public void mutedMembersTextIsRefused() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        // The owner mutes the member through the family API before switching to the member.
        TestApp.call(FamilyFixture.api().modifyMute(fid, member.uid, 1));
        FamilyFixture.as(member);
        ConversationGroupActivity room = FamilyFixture.room(fid);
        send(room, "我要发言");
        // A refused send stays in the member's own list, with a "!" marker joined to the text by
        // "|".
        TestApp.idleUntil(() -> Chats.texts(room).toString().contains("!|我要发言"));
        FamilyFixture.as(owner);
        // The message never reached the server, so the owner's chat has no row for it.
        assertFalse(Chats.texts(FamilyFixture.room(fid)).toString().contains("我要发言"));
    }
}
