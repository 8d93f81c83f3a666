/*
 * Checks the day tab of ShareRankingListActivity. After
 * CommissionDetailsActivityTest.inviterWithOneFriend sets up the current profile, its nickname
 * must appear in the first page's ranking with one invitation and ￥0.00. Rows are searched by name
 * because other users share the ranking and the row position is not fixed.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareRankingListActivityTest {

    @Test
    public void theDayRankingListsTheInviter() {
        // the ranking is shared by all users: the new inviter is among those with one invitation
        CommissionDetailsActivityTest.inviterWithOneFriend();
        String me = Me.profile().getNickName();
        ShareRankingListActivity activity = Robolectric.buildActivity(ShareRankingListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_list);
        // The ViewPager builds its pages and their adapters after the activity starts, so the wait
        // checks each step in turn before reading the item count.
        TestApp.idleUntil(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_rank_list)).getAdapter() != null
                && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_rank_list)).getAdapter().getItemCount() > 0);
        RecyclerView day = pager.getChildAt(0).findViewById(R.id.rv_rank_list);
        // The 20000-high layout lets the RecyclerView create a row for every entry, so the loop
        // sees the whole list, not just a first screen.
        day.measure(0, 0);
        day.layout(0, 0, 1000, 20000);
        boolean found = false;
        for (int i = 0; i < day.getChildCount(); i++) {
            View row = day.getChildAt(i);
            if (Me.text(row, R.id.tv_ID).equals(me)) {
                found = true;
                assertEquals("1", Me.text(row, R.id.tv_invitation_num));
                assertEquals("￥0.00", Me.text(row, R.id.tv_money));
            }
        }
        // found makes the test fail when no row matched, which the loop alone would let pass.
        assertEquals(true, found);
    }
}
