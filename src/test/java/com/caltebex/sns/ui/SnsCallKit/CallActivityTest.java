package com.caltebex.sns.ui.SnsCallKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.CallLog;
import com.caltebex.sns.data.db.CallLogService;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.im.CallSettlementActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * Sign-in result of the peer account; its user id is the number dialled and its token is
     * borrowed to change the peer's prices.
     */
    private LoginToken peer;
    /**
     * Only a prefix of the peer's account name, so the assertions use startsWith rather than
     * equals.
     */
    private String peerName;

    /** The peer signs up first, then the user of the app, who is left signed in with IM connected. */
    @Before
    public void twoUsers() {
        // Clears the EventBus singleton so subscribers registered by activities from an earlier
        // test receive no events from this one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        String account = TestApp.newAccount();
        peer = TestApp.signInComplete(account, 2);
        // Caps the prefix at 10 characters; for example a 14-character account gives its first 10,
        // and a 6-character one is kept whole.
        peerName = account.substring(0, Math.min(10, account.length()));
        TestApp.signInComplete(TestApp.newAccount(), 1);
        String me = SnsRepository.getInstance().getUserId();
        // Blocks until IM reports the second account as current, so calls are placed and received
        // as the user and not as the peer.
        TestApp.idleUntil(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @After
    public void hangUp() {
        // A call left ringing or connected would carry its session into the next test.
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session != null) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
        }
        TestApp.settle();
    }

    static void later(long ms) {
        // Advances the main looper's clock by ms and runs the delayed tasks that fall due, unlike
        // settle, which is used for work already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks the first view whose text or content description contains text; with no match
     * found.get(0) throws, failing the test.
     */
    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Opens the home screen the way a signed-in user would, so call code launched from it has a
     * real activity context.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        // Drops what the home screen launched, so the following nextStarted call returns the call
        // screen rather than an earlier activity.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        return main;
    }

    private CallActivity open(Intent intent) {
        CallActivity call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        TestApp.settle();
        return call;
    }

    /**
     * RongCallKit only asks for CallActivity to be started; open() then actually builds it from
     * that intent.
     */
    private CallActivity dial(RongCallKit.CallMediaType type) {
        RongCallKit.startSingleCall(main(), peer.getUserInfo().getUserId(), type);
        return open(TestApp.nextStarted());
    }

    /**
     * Linear scan of every stored log by room id; returns null when none matches, and the callers
     * then fail with a NullPointerException.
     */
    private CallLog logOf(String callId) {
        for (CallLog log : SnsRepository.getInstance().getDbCallLogService().findAll()) {
            if (log.getRoomId().equals(callId)) return log;
        }
        return null;
    }

    @Test
    public void outgoingVideoCallConnectsAndEndsInTheSettlement() {
        CallActivity call = dial(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        String callId = RongCallClient.getInstance().getCallSession().getCallId();
        assertTrue(TestApp.text(call, R.id.tv_user_nickname).startsWith(peerName));
        // The log row is written as soon as the outgoing call starts, before any answer.
        assertEquals(CallLogService.CALL_TYPE_OUT, logOf(callId).getCallType());

        assertTrue(RongServer.answerCall());
        TestApp.settle();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_btn_bar_connent).getVisibility());
        // One child in the small preview once connected, the view placed there for the video
        // stream.
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.rc_voip_call_small_preview)).getChildCount());

        tap(call, "挂断");
        // Tapping hang-up opens a confirmation dialog; its tv_cancel button is the one that goes
        // on to end the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestApp.settle();
        // The screen finishes after a short delay rather than at once; 600 ms is enough for it to
        // fall due.
        later(600);
        assertTrue(call.isFinishing());
        assertEquals(CallLogService.STATUS_ANSWERED, logOf(callId).getStatus());
        Intent settlement = TestApp.nextStarted();
        assertEquals(CallSettlementActivity.class.getName(), settlement.getComponent().getClassName());
        // The settlement event travels under the extra key "even", exactly as spelled here.
        CallCommentEvent event = (CallCommentEvent) settlement.getSerializableExtra("even");
        assertTrue(event.getUserNickName().startsWith(peerName));
        assertTrue(event.getTagList().size() > 0);
    }

    @Test
    public void incomingAudioCallRingsAndIsAnswered() {
        main();
        String caller = peer.getUserInfo().getUserId();
        // The peer calls the user; the ringing screen is launched by the incoming-call handling,
        // not by the test.
        RongServer.ring(caller, SnsRepository.getInstance().getUserId(), RongCallCommon.CallMediaType.AUDIO);
        TestApp.settle();
        Intent ringing = TestApp.nextStarted();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", ringing.getAction());
        CallActivity call = open(ringing);
        // The first argument is the actual text, so a failure message shows what was displayed
        // instead.
        assertTrue(TestApp.text(call, R.id.tvInfo), TestApp.text(call, R.id.tvInfo).endsWith("邀请您进行语音通话..."));

        TestApp.click(call, R.id.btn_accept);
        TestApp.settle();
        String callId = RongCallClient.getInstance().getCallSession().getCallId();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_btn_bar_connent).getVisibility());
        assertEquals(CallLogService.CALL_TYPE_IN, logOf(callId).getCallType());
        assertEquals(CallLogService.STATUS_ANSWERED, logOf(callId).getStatus());

        assertTrue(RongServer.hangUpCall());
        TestApp.settle();
        later(600);
        assertTrue(call.isFinishing());
        // The stored reason code is the numeric value of REMOTE_HANGUP, because the peer ended the
        // call.
        assertEquals(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP.getValue(), logOf(callId).getReasonCode());
    }

    @Test
    public void aRejectedCallSaysSoAndEndsWithoutSettlement() {
        CallActivity call = dial(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        String callId = RongCallClient.getInstance().getCallSession().getCallId();
        // Hanging up from the peer's side before answering is how a rejection is delivered.
        assertTrue(RongServer.hangUpCall());
        TestApp.settle();
        assertEquals("对方已拒绝", TestApp.latestToast());
        later(600);
        assertTrue(call.isFinishing());
        assertEquals(CallLogService.STATUS_UN_ANSWERED, logOf(callId).getStatus());
        // An unanswered call starts no settlement screen, unlike the answered call in the first
        // test.
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }

    @Test
    public void aPeerWhoseMediaNeverArrivesTimesOut() throws InterruptedException {
        CallActivity call = dial(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        // The call is answered but no media stream follows, leaving the screen waiting for the
        // peer's connection.
        assertTrue(RongServer.answerCallWithoutMedia());
        TestApp.settle();
        // Waits in real time, not on the looper clock, since the timeout this test expects does
        // not fire from later() alone; 15.5 s is allowed for it.
        Thread.sleep(15500);
        TestApp.idleUntil(() -> "对方连接超时".equals(TestApp.latestToast()));
        assertEquals("对方连接超时", TestApp.latestToast());
        assertTrue(call.isFinishing());
    }

    @Test
    public void callingSomeoneAboveTheBalanceIsRefused() {
        String myToken = SnsRepository.getInstance().getUserToken();
        // Acts as the peer for one request so the peer's video price becomes 20, then restores the
        // user's own token before dialling.
        SnsRepository.getInstance().setUserToken(peer.getToken());
        TestApp.call(SnsRepository.getInstance().getUserService().modifyPriceVideo(20));
        SnsRepository.getInstance().setUserToken(myToken);

        // A fresh account lacks the diamonds for that price, so the call is refused before any
        // session starts.
        CallActivity call = dial(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        assertEquals("钻石不足，请充值", TestApp.latestToast());
        assertTrue(call.isFinishing());
        assertNull(RongCallClient.getInstance().getCallSession());
    }

    @Test
    public void diceGiftsAndRechargeInTheCall() {
        CallActivity call = dial(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        RongServer.answerCall();
        TestApp.settle();
        ListView lines = call.findViewById(R.id.lvMsg);

        tap(call, "骰子");
        // Each poll moves the clock 100 ms, letting the dice result arrive and its delayed
        // animation finish before the line appears.
        TestApp.idleUntil(() -> { // the roll's answer, then its animation
            later(100);
            return lines.getAdapter().getCount() > 0;
        });
        assertTrue(lines.getAdapter().getItem(0).toString().startsWith("我扔出的点数是："));

        RongServer.deliver(peer.getUserInfo().getUserId(), SnsRepository.getInstance().getUserId(), Conversation.ConversationType.PRIVATE,
                GiftMessage.obtain(1, "玫瑰", "", "", 2, 20, "1", "0"));
        TestApp.settle();
        // Two lines: the dice roll at index 0 and the received gift at index 1.
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("收到了玫瑰*2个价值钻石20", lines.getAdapter().getItem(1));

        tap(call, "礼物");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowGiftDialog);
        // The recharge entry sits inside the gift dialog; its recharge list proves the second
        // dialog opened.
        tap(call, "充值");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rv_no_such_money_recharge_list));
    }

    @Test
    public void leavingACallShowsTheFloatBoxOnlyWithOverlayPermission() {
        // Without the overlay permission, leaving the connected call only toasts a refusal and
        // keeps the screen alive.
        ShadowSettings.setCanDrawOverlays(false);
        RongCallKit.startSingleCall(main(), peer.getUserInfo().getUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, TestApp.nextStarted()).setup();
        TestApp.settle();
        RongServer.answerCall();
        TestApp.settle();
        controller.pause().stop();
        assertEquals(TestApp.app().getString(R.string.rc_voip_float_window_not_allowed), TestApp.latestToast());
        assertTrue(!controller.get().isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // With permission granted, the same leave posts the ongoing-call notification and adds the
        // floating box window.
        controller.restart().resume().pause().stop();
        NotificationManager nm = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(BaseCallActivity.CALL_NOTIFICATION_ID));

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(TestApp.app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The floating box is the most recently added window; clicking it relaunches the call
        // screen.
        windows.get(windows.size() - 1).performClick();
        CallActivity back = open(TestApp.nextStarted());
        assertEquals(View.VISIBLE, back.findViewById(R.id.ll_btn_bar_connent).getVisibility());
        // The connected layout shows the peer's name in tv_user_nickname2 rather than
        // tv_user_nickname.
        assertTrue(TestApp.text(back, R.id.tv_user_nickname2).startsWith(peerName));
    }

    @Test
    public void restoringAnAnsweredCallFromTheFloatBoxKeepsItsLog() {
        ShadowSettings.setCanDrawOverlays(true);
        main();
        RongServer.ring(peer.getUserInfo().getUserId(), SnsRepository.getInstance().getUserId(), RongCallCommon.CallMediaType.AUDIO);
        TestApp.settle();
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, TestApp.nextStarted()).setup();
        TestApp.settle();
        TestApp.click(controller.get(), R.id.btn_accept);
        TestApp.settle();
        String callId = RongCallClient.getInstance().getCallSession().getCallId();
        // The start time recorded when the call was answered.
        Date answered = logOf(callId).getStime();
        // Two seconds pass before restoring, so a start time rewritten on restore would differ by
        // about 2000 ms and fail the last assertion.
        later(2000);
        controller.pause().stop();

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(TestApp.app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        windows.get(windows.size() - 1).performClick();
        CallActivity back = open(TestApp.nextStarted());
        assertEquals(View.VISIBLE, back.findViewById(R.id.ll_btn_bar_connent).getVisibility());
        assertEquals(CallLogService.CALL_TYPE_IN, logOf(callId).getCallType());
        assertEquals(answered, logOf(callId).getStime());
    }
}
