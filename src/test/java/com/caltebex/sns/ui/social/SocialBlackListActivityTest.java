/*
 * Robolectric tests for the blacklist screen. With one blocked account it lists that account's
 * public nickname, and with none it shows the empty view in place of the list. Accounts and lists
 * are read through SocialTabLayoutActivityTest's helpers.
 */
package com.caltebex.sns.ui.social;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SocialBlackListActivityTest {

    @Test
    public void listsTheBlockedUsers() {
        // blocked is created first. The account whose blacklist is shown is created and signed in
        // next, and it blocks blocked before the screen opens. So the list holds exactly one
        // entry.
        LoginToken blocked = SocialTabLayoutActivityTest.user();
        String account = TestApp.newAccount();
        TestApp.signInComplete(account, 2);
        TestApp.call(SnsRepository.getInstance().getUserBlackService().black(blocked.getUserInfo().getId()));
        SocialBlackListActivity activity = Robolectric.buildActivity(SocialBlackListActivity.class).setup().get();
        // A null tag picks the screen's single list fragment by id. Count 1 makes names() keep
        // polling until exactly one row is laid out.
        assertEquals(Collections.singletonList(SocialTabLayoutActivityTest.nick(blocked)),
                SocialTabLayoutActivityTest.names(activity, null, 1));
    }

    @Test
    public void anEmptyBlacklistShowsTheEmptyView() {
        SocialTabLayoutActivityTest.user();
        SocialBlackListActivity activity = Robolectric.buildActivity(SocialBlackListActivity.class).setup().get();
        // Both conditions must hold in the same poll: the empty view is visible and the refresh
        // layout holding the list is gone.
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);
    }
}
