/*
 * Drives the private chat screen against the test server. It covers sending and receiving text,
 * the tip shown when the peer has blocked the user, per-message diamond pricing, the gift dialog
 * falling back to recharge, and the header buttons that open other screens. Each test builds its
 * own accounts with Chats.user, so the account signed in last is the one using the chat. The
 * @After hook closes every screen a test opened.
 */
package com.caltebex.sns.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.GameActivity.tmqq.TmqqDialog;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import io.rong.imlib.RongServer;

import java.time.Duration;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void sendsAndReceivesText() {
        String peer = TestApp.newAccount();
        String peerId = Chats.user(peer, 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat(peerId);
        // The peer's name comes in its own server answer after the screen opens, so the test waits
        // for it.
        TestApp.idleUntil(() -> peer.equals(TestApp.text(chat, R.id.tv_friend_name)));
        assertEquals(peer, TestApp.text(chat, R.id.tv_friend_name));
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("你好");
        TestApp.click(chat, R.id.rc_send_toggle);
        // The reply is delivered after the send, so the outgoing row is expected first and the
        // reply second.
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, TextMessage.obtain("很高兴认识你"));
        // The row texts are attached as the failure message so a wrong order is visible.
        assertTrue(Chats.texts(chat).toString(), Chats.text(Chats.rows(chat).get(0)).contains("你好"));
        assertTrue(Chats.text(Chats.rows(chat).get(1)).contains("很高兴认识你"));
    }

    @Test
    public void blockedByPeerShowsServerTip() {
        String me = TestApp.newAccount();
        Chats.user(me, 1);
        // The id is read now, while this account is still the signed-in one, before the peer's
        // account replaces it.
        int myUid = SnsRepository.getInstance().getId();
        String peerId = Chats.user(TestApp.newAccount(), 2);
        // Runs as the peer, who is signed in at this point, and blacklists the first user's uid.
        // Chats.login then switches back to that user.
        TestApp.call(SnsRepository.getInstance().getUserBlackService().black(myUid));
        Chats.login(me);
        ConversationActivity chat = Chats.openChat(peerId);
        // The block tip is filled from the chat info answer, so the test waits for the text before
        // it checks visibility.
        TestApp.idleUntil(() -> "对方已将你拉黑，无法发送消息".equals(TestApp.text(chat, R.id.tv_top_ups)));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_top_ups).getVisibility());
        assertEquals("对方已将你拉黑，无法发送消息", TestApp.text(chat, R.id.tv_top_ups));
    }

    @Test
    public void lowDiamondsShowTheTipAndZeroRefuses() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        // Runs as the peer, who is signed in, and sets the peer's price per message to 20.
        TestApp.call(SnsRepository.getInstance().getUserService().modifyPriceMesg(20));
        MoneyUi.recharge(TestApp.signInComplete(TestApp.newAccount(), 1), 1);
        ConversationActivity chat = Chats.openChat(peerId);
        // Messages sent before the chat info arrives would not be priced, so the test waits for
        // the card.
        TestApp.idleUntil(() -> chat.findViewById(R.id.ll_card).getVisibility() == View.VISIBLE); // the chat info is in
        for (String text : new String[]{"第1条", "第2条", "第3条"}) send(chat, text);
        // After three paid messages the balance runs low and the tip bar appears with the recharge
        // prompt.
        TestApp.idleUntil(() -> chat.findViewById(R.id.ll_top_ups).getVisibility() == View.VISIBLE);
        assertEquals("钻石不足，请充值", TestApp.text(chat, R.id.tv_top_ups));
        send(chat, "第4条");
        // The fourth send is refused, and the tip now names the 20-diamond price.
        TestApp.idleUntil(() -> TestApp.text(chat, R.id.tv_top_ups).contains("20钻石"));
        // The refused message must not appear as a row.
        assertFalse(Chats.texts(chat).toString(), Chats.texts(chat).toString().contains("第4条"));
    }

    /**
     * Types text into the input and taps send, the same way a user sends a message.
     */
    private static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText(text);
        TestApp.click(chat, R.id.rc_send_toggle);
    }

    @Test
    public void giftWithoutDiamondsOpensRecharge() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat(peerId);
        TestApp.click(chat, R.id.imageGift);
        // The gift button opens its dialog synchronously, so the latest dialog is the gift dialog.
        ShowGiftDialog dialog = (ShowGiftDialog) ShadowDialog.getLatestDialog();
        TestApp.idleUntil(() -> dialog.<RecyclerView>findViewById(R.id.rv_gift).getAdapter() != null); // the gift list is in
        // A new account has no diamonds, so sending a gift shows a diamond toast and then starts
        // recharge.
        dialog.findViewById(R.id.btn_send_not_mike).performClick();
        TestApp.idleUntil(() -> TestApp.latestToast() != null && TestApp.latestToast().contains("钻石"));
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void headerOpensOperationsProfileAndTmqq() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat(peerId);
        TestApp.idleUntil(() -> chat.findViewById(R.id.ll_card).getVisibility() == View.VISIBLE); // the chat info is in
        // Earlier starts, such as the chat's own intent, are cleared so that nextStarted returns
        // the header's intent.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        TestApp.click(chat, R.id.rightImage);
        Intent op = TestApp.nextStarted();
        assertEquals(ConversationOperationActivity.class.getName(), op.getComponent().getClassName());
        // The operations screen receives the peer's id under mTargetId, which
        // ConversationOperationActivityTest also uses.
        assertEquals(peerId, op.getStringExtra("mTargetId"));
        TestApp.click(chat, R.id.ll_card);
        assertEquals(UserInfoActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // The game entry only shows after a delay, so one second of the main looper is run before
        // waiting for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.idleUntil(() -> chat.findViewById(R.id.cl_tmqq).getVisibility() == View.VISIBLE);
        TestApp.click(chat, R.id.iv_tmqq_enter);
        Intent tmqq = TestApp.nextStarted();
        assertEquals(TmqqDialog.class.getName(), tmqq.getComponent().getClassName());
        // The game screen must receive a positive uid.
        assertTrue(tmqq.getIntExtra("uid", 0) > 0);
    }
}
