/*
 * Checks that CloseFriendsActivity lists a user followed in both directions: two accounts are
 * made, each follows the other, and the list is read once it loads. rowText, shared with
 * FastPeopleActivityTest, builds and binds a view holder for one adapter position, so it does not
 * depend on what the RecyclerView has laid out.
 */
package com.caltebex.sns.ui.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.im.Chats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens this screen; opened directly it lists the mutual follows. */
@RunWith(RobolectricTestRunner.class)
public class CloseFriendsActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    /** The text of view id in row n of the list. */
    static String rowText(RecyclerView list, int n, int id) {
        // Uses the item view type of position n so the holder matches what the adapter binds
        // there.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(n));
        list.getAdapter().bindViewHolder(row, n);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMutualFollows() {
        String me = TestApp.newAccount();
        Chats.user(me, 1);
        int myUid = SnsRepository.getInstance().getId();
        String peer = TestApp.newAccount();
        Chats.user(peer, 2);
        int peerUid = SnsRepository.getInstance().getId();
        // Still signed in as peer here, so peer follows me; after Chats.login(me), me follows
        // peer, which makes the follow mutual.
        TestApp.call(SnsRepository.getInstance().getUserFollowService().follow(myUid));
        Chats.login(me);
        TestApp.call(SnsRepository.getInstance().getUserFollowService().follow(peerUid));
        CloseFriendsActivity activity = Chats.start(CloseFriendsActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // With a row present, the ll_empty placeholder must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(peer, rowText(list, 0, R.id.tv_nickname));
    }
}
