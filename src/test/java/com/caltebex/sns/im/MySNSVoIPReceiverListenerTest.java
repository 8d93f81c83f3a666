/*
 * Checks that an incoming video call, received while MainActivity is open, starts the call screen
 * and is written to the call log. The call screen is started with the session and the
 * incoming-call action. Started activities are cleared just before ringing, so the next started
 * intent is the call screen. The call is then hung up, and the newest row of the call log is
 * checked for the caller and the type values.
 */
package com.caltebex.sns.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.CallLog;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.im.Chats;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySNSVoIPReceiverListenerTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void incomingCallIsLoggedAndOpensCallScreen() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        Chats.start(MainActivity.class, null);
        // Clears anything MainActivity started, so nextStarted below returns the intent caused by
        // the ring.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        RongCallSession session = RongServer.ring(peerId, me, RongCallCommon.CallMediaType.VIDEO);
        Intent screen = TestApp.nextStarted();
        // Ends the call before the assertions, so the logged call has finished when the log is
        // read.
        RongServer.hangUpCall();
        // The action names the single-video call screen, and callAction carries the incoming-call
        // action name.
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", screen.getAction());
        assertEquals(RongCallAction.ACTION_INCOMING_CALL.getName(), screen.getStringExtra("callAction"));
        // The session passed to the screen is the ringing one, matched by call id.
        assertEquals(session.getCallId(), ((RongCallSession) screen.getParcelableExtra("callSession")).getCallId());
        // Page 0, row 0 is the newest log, the one for this call.
        CallLog log = SnsRepository.getInstance().getDbCallLogService().findPageList(0).get(0);
        assertEquals(peerId, log.getTargetUserId());
        // 2 is the raw value stored for both media type and call type for this incoming video
        // call.
        assertEquals(2, log.getMediaType());
        assertEquals(2, log.getCallType());
    }
}
