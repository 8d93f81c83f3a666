/*
 * Tests the call history page, page 1 of the message tab's pager, reusing the helpers of
 * MessageMainNewFragmentTest. A missed audio call from a sex-2 peer is simulated through
 * RongServer, then the listed row is built and bound by hand, checked and tapped to call back.
 * Chats.closeAll runs after the test to end chat state.
 */
package com.caltebex.sns.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.im.Chats;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryFragmentTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void missedCallIsListedAndCallsBack() {
        String peer = TestApp.newAccount();
        // The peer is set up first and me last, so me is the current user when the main screen
        // opens.
        String peerId = Chats.user(peer, 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        MainActivity main = MessageMainNewFragmentTest.messageTab();
        RongServer.ring(peerId, me, RongCallCommon.CallMediaType.AUDIO);
        // Hanging up without answering is what gives the entry shown as "未接通".
        RongServer.hangUpCall();
        View page = MessageMainNewFragmentTest.page(main, 1);
        RecyclerView list = page.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is created and bound directly instead of taken from layout; the user name
        // arrives asynchronously, hence the wait.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        TestApp.idleUntil(() -> peer.equals(((TextView) row.itemView.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals("未接通", ((TextView) row.itemView.findViewById(R.id.tv_call_long_time)).getText().toString());
        assertEquals(peer, ((TextView) row.itemView.findViewById(R.id.tv_user_name)).getText().toString());
        // Earlier starts are cleared so nextStarted returns the call-back intent with the peer as
        // targetId.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        row.itemView.findViewById(R.id.cl_item).performClick();
        Intent call = TestApp.nextStarted();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call.getAction());
        assertEquals(peerId, call.getStringExtra("targetId"));
    }
}
