/*
 * Checks both pages of CommissionDetailsActivity against a server with one invite recorded.
 * inviterWithOneFriend signs in an inviter and, after Me.user(1), binds the inviter's id as an
 * invite code through the share service. The first page must then list one friend, under the same
 * nickname the share service returns for that list. The second page, the commissions list, must be
 * empty.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommissionDetailsActivityTest {

    /** A user who invited one friend (the friend bound the code), signed in again. */
    static LoginToken inviterWithOneFriend() {
        String account = TestApp.newAccount();
        LoginToken inviter = TestApp.signInComplete(account, 2);
        Me.user(1);
        // The code that is bound is the inviter's numeric user id converted to a string.
        TestApp.call(SnsRepository.getInstance().getShareService().bindCode(String.valueOf(inviter.getUserInfo().getId())));
        return Me.login(account);
    }

    @Test
    public void listsTheInvitedFriendsAndTheCommissions() {
        inviterWithOneFriend();
        CommissionDetailsActivity activity = Robolectric.buildActivity(CommissionDetailsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_list);
        RecyclerView invited = pager.getChildAt(0).findViewById(R.id.rv_rank_list);
        TestApp.idleUntil(() -> invited.getAdapter().getItemCount() == 1);
        // RecyclerView creates no row views until it has been measured and laid out, so without
        // these two calls getChildAt(0) would be null.
        invited.measure(0, 0);
        invited.layout(0, 0, 1000, 1000);
        View row = invited.getChildAt(0);
        // The nickname shown is compared with the first entry of the same list fetched directly:
        // page 1, size 20.
        assertEquals(Me.text(row, R.id.tv_nick_name), TestApp.call(SnsRepository.getInstance().getShareService()
                .findThisRegUserList(1, 20)).getList().get(0).getNickName());

        // Switching to the second page and then settling lets its list be created and loaded
        // before its adapter is read.
        pager.setCurrentItem(1);
        TestApp.settle();
        RecyclerView rewards = pager.getChildAt(1).findViewById(R.id.rv_rank_list);
        assertEquals(0, rewards.getAdapter().getItemCount());
    }
}
