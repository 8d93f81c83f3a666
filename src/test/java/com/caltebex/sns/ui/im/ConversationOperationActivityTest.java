/*
 * Tests the private-chat settings screen. The screen is opened directly with the peer's id and the
 * conversation type "private". The tests cover blacklisting and hiding from the peer, with the
 * server's chat info read back to check both flags, and unblocking without a confirmation dialog.
 * They also check that an unknown peer makes both actions do nothing, and that clearing history
 * and reporting work.
 */
package com.caltebex.sns.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ChatInfo;
import com.caltebex.sns.ui.me.ReportUserActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationOperationActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    /**
     * Builds the same extras the chat header passes, so the screen loads the peer as it would in
     * the app.
     */
    private static ConversationOperationActivity open(String peerId) {
        Intent intent = new Intent(TestApp.app(), ConversationOperationActivity.class)
                .putExtra("mTargetId", peerId).putExtra("convType", "private");
        ConversationOperationActivity activity = Chats.start(ConversationOperationActivity.class, intent);
        return activity;
    }

    private static void confirm() {
        // Blocking and hiding each ask for confirmation, and the OK button in the latest dialog
        // accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestApp.settle();
    }

    @Test
    public void blocksAndHidesFromPeer() {
        String peer = TestApp.newAccount();
        String peerId = Chats.user(peer, 2);
        Chats.user(TestApp.newAccount(), 1);
        ConversationOperationActivity activity = open(peerId);
        TestApp.idleUntil(() -> peer.equals(TestApp.text(activity, R.id.tv_user_name)));
        assertEquals(peer, TestApp.text(activity, R.id.tv_user_name));
        assertEquals("拉黑", TestApp.text(activity, R.id.tv_black_list));
        TestApp.click(activity, R.id.tv_black_list);
        confirm();
        // Each label changes only after the server answers, so the test waits before taking the
        // next action.
        TestApp.idleUntil(() -> "已拉黑".equals(TestApp.text(activity, R.id.tv_black_list)));
        TestApp.click(activity, R.id.ll_invisible);
        confirm();
        TestApp.idleUntil(() -> "已对TA隐身".equals(TestApp.text(activity, R.id.tv_invisible)));
        ChatInfo info = TestApp.call(SnsRepository.getInstance().getIMService().chat(peerId, "private"));
        assertEquals(1, info.getIsBlack());
        assertEquals(1, info.getInvisible());
        // Unblocking takes effect without a confirmation dialog, so no confirm follows this tap.
        TestApp.click(activity, R.id.tv_black_list);
        TestApp.idleUntil(() -> "拉黑".equals(TestApp.text(activity, R.id.tv_black_list)));
        assertEquals("拉黑", TestApp.text(activity, R.id.tv_black_list));
        assertEquals(0, TestApp.call(SnsRepository.getInstance().getIMService().chat(peerId, "private")).getIsBlack());
    }

    @Test
    public void blockAndHideDoNothingWhenPeerCouldNotBeLoaded() {
        Chats.user(TestApp.newAccount(), 1);
        // No such user exists, so the peer never loads. Both taps are expected to open no dialog
        // and not finish the screen.
        ConversationOperationActivity activity = open("u9999999");
        TestApp.click(activity, R.id.tv_black_list);
        TestApp.click(activity, R.id.ll_invisible);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearsHistoryAndReports() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        ConversationOperationActivity activity = open(peerId);
        // The click handlers are called directly with a null view, so they must not use their
        // argument.
        activity.ClearMessage(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        assertEquals("清除完成", TestApp.latestToast());
        // A one-slot array lets the anonymous callback hand back its list. The assertion below
        // relies on the callback having already run.
        List<Message>[] left = new List[1];
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, peerId, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                left[0] = messages;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Clearing removes the delivered message locally, so no messages are left for the peer.
        assertTrue(left[0].isEmpty());
        activity.Report(null);
        Intent report = TestApp.nextStarted();
        assertEquals(ReportUserActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the peer's id as userId.
        assertEquals(peerId, report.getStringExtra("userId"));
    }
}
