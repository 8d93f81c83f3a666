/*
 * Robolectric tests for RtcCallActivity, the room-based call screen, covering three flows:
 * accepting an invitation to a room the peer published, publishing a room of the user's own that
 * the peer then accepts, and cancelling such a room. The server side of each flow is checked
 * through CallService requests made with the peer's token via asPeer, while room membership is
 * simulated with RongServer.joinRoom. The activity is built either with a "room_id" extra, when
 * joining, or without one, when it publishes a room and exposes it as mRoomId.
 */
package com.caltebex.sns.ui.SnsCallKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.service.CallService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class RtcCallActivityTest {
    private LoginToken peer;
    private String peerName;
    private String myToken;
    /**
     * Created with the test instance, before twoUsers runs; the same service serves both accounts
     * because asPeer swaps the token around each request.
     */
    private final CallService calls = SnsRepository.getInstance().getCallService();

    @Before
    public void twoUsers() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The whole account name is used as the nickname here, so it is compared with equals.
        peerName = TestApp.newAccount();
        peer = TestApp.signInComplete(peerName, 2);
        TestApp.signInComplete(TestApp.newAccount(), 1);
        myToken = SnsRepository.getInstance().getUserToken();
        String me = SnsRepository.getInstance().getUserId();
        TestApp.idleUntil(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** A request made by the peer, as the peer's app would send it. */
    private <T> T asPeer(retrofit2.Call<com.caltebex.sns.data.http.model.ApiBean<T>> call) {
        SnsRepository.getInstance().setUserToken(peer.getToken());
        try {
            return TestApp.call(call);
        } finally {
            // Restoring in finally keeps the user's token even when the peer's request throws.
            SnsRepository.getInstance().setUserToken(myToken);
        }
    }

    private RtcCallActivity open(Intent intent) {
        RtcCallActivity rtc = Robolectric.buildActivity(RtcCallActivity.class, intent).setup().get();
        TestApp.settle();
        return rtc;
    }

    @Test
    public void acceptingAnInvitationJoinsTheRoomUntilHangUp() {
        // The nanoTime suffix gives every run its own room, so server state from earlier runs
        // cannot match.
        String room = "SUILIAO-test-" + System.nanoTime();
        asPeer(calls.suiliao_publish(room));
        // The boolean is true for the peer joining the room and false for leaving it, as the
        // second test does to end the call.
        RongServer.joinRoom(room, peer.getUserInfo().getUserId(), true);
        RtcCallActivity rtc = open(new Intent(TestApp.app(), RtcCallActivity.class).putExtra("room_id", room));
        TestApp.idleUntil(() -> peerName.equals(TestApp.text(rtc, R.id.tv_user_nickname2)));
        // Opening with the room id is what accepts the invitation, which the server then reports
        // as "accepted".
        assertEquals("accepted", asPeer(calls.callCheck(room)));
        assertEquals(View.VISIBLE, rtc.findViewById(R.id.cl_call_ok).getVisibility());
        assertEquals(peerName, TestApp.text(rtc, R.id.tv_user_nickname2));

        CallActivityTest.tap(rtc, "挂断");
        TestApp.settle();
        assertTrue(rtc.isFinishing());
        assertEquals("已挂断", TestApp.latestToast());
        // A one-element array carries the callback's result out of the anonymous class.
        List<Message>[] latest = new List[1];
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, peer.getUserInfo().getUserId(), 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        latest[0] = messages;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        TestApp.idleUntil(() -> latest[0] != null);
        // Hanging up leaves a call-terminate message as the newest message in the private
        // conversation with the peer.
        assertTrue(latest[0].get(0).getContent() instanceof CallSTerminateMessage);
    }

    @Test
    public void aMatchPublishedByTheUserConnectsWhenSomeoneAccepts() {
        // With no room id the activity publishes its own room and shows the calling layout while
        // it waits.
        RtcCallActivity rtc = open(new Intent(TestApp.app(), RtcCallActivity.class));
        assertEquals(View.VISIBLE, rtc.findViewById(R.id.cl_calling).getVisibility());
        // Polls the server until the published room reads "open", so the peer accepts a room that
        // exists.
        TestApp.idleUntil(() -> "open".equals(asPeer(calls.callCheck(rtc.mRoomId))));

        asPeer(calls.suiliao_accept(rtc.mRoomId));
        RongServer.joinRoom(rtc.mRoomId, peer.getUserInfo().getUserId(), true);
        TestApp.idleUntil(() -> peerName.equals(TestApp.text(rtc, R.id.tv_user_nickname2)));
        assertEquals(peerName, TestApp.text(rtc, R.id.tv_user_nickname2));

        // The peer leaving the room ends the call on the user's side.
        RongServer.joinRoom(rtc.mRoomId, peer.getUserInfo().getUserId(), false);
        TestApp.settle();
        assertTrue(rtc.isFinishing());
    }

    @Test
    public void cancellingAMatchTellsTheServer() {
        RtcCallActivity rtc = open(new Intent(TestApp.app(), RtcCallActivity.class));
        TestApp.idleUntil(() -> "open".equals(asPeer(calls.callCheck(rtc.mRoomId))));
        CallActivityTest.tap(rtc, "取消");
        TestApp.idleUntil(rtc::isFinishing);
        assertTrue(rtc.isFinishing());
        // Cancelling marks the room "canceled" on the server, not only closing the screen.
        assertEquals("canceled", asPeer(calls.callCheck(rtc.mRoomId)));
    }
}
