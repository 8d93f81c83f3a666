/*
 * Tests two screens that list received greetings: peer sends an auto hello to me, then
 * FastPeopleActivity and NoReplyListActivty are opened as me. The first must name peer in row 0,
 * read through CloseFriendsActivityTest.rowText, and the second must hold exactly one entry.
 */
package com.caltebex.sns.ui.message;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.im.Chats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens these screens; opened directly they list the users who greeted me. */
@RunWith(RobolectricTestRunner.class)
public class FastPeopleActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void listsWhoGreetedMeAndWhomIHaveNotAnswered() {
        String me = TestApp.newAccount();
        String myId = Chats.user(me, 1);
        String peer = TestApp.newAccount();
        Chats.user(peer, 2);
        // Runs while peer is current, since peer was set up last; the hello is addressed to myId.
        TestApp.call(SnsRepository.getInstance().getAutoHelloService().sendReport2(myId));
        Chats.login(me);
        FastPeopleActivity fate = Chats.start(FastPeopleActivity.class, null);
        TestApp.idleUntil(() -> fate.<RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() > 0);
        assertEquals(peer, CloseFriendsActivityTest.rowText(fate.findViewById(R.id.rv_list), 0, R.id.tv_nickname));
        NoReplyListActivty noReply = Chats.start(NoReplyListActivty.class, null);
        RecyclerView list = noReply.findViewById(R.id.rv_list);
        // Waits for a non-empty list first so the exact count of one is not checked before loading
        // ends.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
