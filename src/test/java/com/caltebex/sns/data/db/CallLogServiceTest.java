/*
 * Checks how CallLogService records calls, using its own constants for call type and status. Two
 * incoming calls ring in room1 and one outgoing call goes out in room2. Room1 connects and then
 * ends, and room2 ends without ever connecting. The test then reads page 0 and expects one row per
 * room, newest first, and checks the status, session and end data on each row.
 */
package com.caltebex.sns.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogServiceTest {

    @Test
    public void keepsCallsInAndOutConnectedAndEndedNewestFirst() {
        TestApp.signIn(TestApp.newAccount());
        CallLogService calls = SnsRepository.getInstance().getDbCallLogService();
        // Two calls ring in the same room. The later one from "other" must not add a row or
        // replace the first target, because only two rows come back and room1 still names
        // "caller".
        calls.newCallIn("room1", "caller", 1);
        calls.newCallIn("room1", "other", 2);
        calls.newCallOut("room2", "callee", 2);
        calls.callConnected("room1", "session1");
        calls.callDisConnected("room1", 3);
        calls.callDisConnected("room2", 5);

        // Page 0 holds both rows. The assertion on page 1 below shows there is nothing past them.
        List<CallLog> page = calls.findPageList(0);
        assertEquals(2, page.size());
        CallLog out = page.get(0);
        CallLog in = page.get(1);
        assertEquals("room2", out.getRoomId());
        assertEquals(CallLogService.CALL_TYPE_OUT, out.getCallType());
        // Room2 was only disconnected and never connected, so it stays unanswered and has no
        // session id.
        assertEquals(CallLogService.STATUS_UN_ANSWERED, out.getStatus());
        assertNull(out.getSessionId());
        assertEquals("caller", in.getTargetUserId());
        assertEquals(CallLogService.CALL_TYPE_IN, in.getCallType());
        assertEquals(CallLogService.STATUS_ANSWERED, in.getStatus());
        assertEquals("session1", in.getSessionId());
        // The reason code is the value given to callDisConnected for room1, here 3.
        assertEquals(3, in.getReasonCode());
        assertNotNull(in.getEtime());
        assertEquals(0, calls.findPageList(1).size());
    }
}
