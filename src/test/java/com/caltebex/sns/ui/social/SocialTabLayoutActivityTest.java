/*
 * Robolectric tests for the four-tab social screen, plus helpers that the blacklist test reuses.
 * The helpers create accounts on the test backend, read a user's public nickname, sign an existing
 * account in again, and read the names a tab's RecyclerView shows. They get those names by laying
 * the list out at a fixed size until the expected count appears. The main test builds follow,
 * detail and block relations from both sides, opens the screen on the second tab and pages through
 * all four tabs. A second test checks that the screen closes with a toast when no SocialType extra
 * is given.
 */
package com.caltebex.sns.ui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.utils.RetrofitClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialTabLayoutActivityTest {

    /**
     * Points the repository at the test base URL, then creates a fresh account and completes its
     * sign-in. The main test relies on the repository calls that follow acting for the account
     * made last.
     */
    static LoginToken user() {
        SnsRepository.init(RetrofitClient.baseUrl);
        return TestApp.signInComplete(TestApp.newAccount(), 1);
    }

    /** The nickname others see (signInComplete sets it after the login answer). */
    static String nick(LoginToken user) {
        // The detail lookup takes getUserId(), while follow and black elsewhere take getId(). The
        // two ids are not interchangeable in these calls.
        return TestApp.call(SnsRepository.getInstance().getUserListService().userDetailSimpleByUserId(user.getUserInfo().getUserId())).getNickName();
    }

    /** Signs an existing account in again, as the login screen does after the app restarts. */
    static void login(String account) {
        // The login answer goes through loginSuccess, as the login screen does after a restart, so
        // the repository picks up the account's session. Only the account and password are set;
        // every other argument is an empty string.
        SnsRepository.init(RetrofitClient.baseUrl);
        SnsRepository.getInstance().loginSuccess(TestApp.call(SnsRepository.getInstance().getLoginService().loginByUserName(account,
                "password1", "", "", "", "", "", "", "", "", "", "", "", "")), TestApp.app());
    }

    /** The names the tab's list shows (tag null: the blacklist screen's one list), once it has loaded. */
    static List<String> names(androidx.fragment.app.FragmentActivity activity, String tag, int count) {
        // The list is cleared and refilled on each poll, so a half-loaded pass leaves no stale
        // names. The caller gets the names from the last poll.
        List<String> names = new ArrayList<>();
        TestApp.idleUntil(() -> {
            // Each poll advances the main looper by 50 ms, so posted work and delayed loads run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A null tag finds the blacklist fragment by id. Otherwise ViewPager2's
            // FragmentStateAdapter tags each page "f" plus its item id, so the main test passes f0
            // to f3 for positions 0 to 3.
            Fragment f = tag == null ? activity.getSupportFragmentManager().findFragmentById(R.id.black_list_list_fragment)
                    : activity.getSupportFragmentManager().findFragmentByTag(tag);
            // The pager creates a page's fragment and view only once it is shown, so a missing one
            // means keep polling.
            if (f == null || f.getView() == null) {
                return false;
            }
            RecyclerView list = f.getView().findViewById(R.id.list);
            // The list is measured and laid out by hand at 1000 by 3000 px so it creates child
            // views. Only rows that fit that height get views, so a longer list reports fewer
            // names than it holds.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            names.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row must contain a TextView with id user_name, or the cast or lookup fails.
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText().toString());
            }
            // The poll is done only when an adapter is set and exactly count rows show. With count
            // 1, for example, a list of 0 or 2 rows keeps the poll waiting.
            return list.getAdapter() != null && names.size() == count;
        });
        return names;
    }

    @Test
    public void showsWhomILikeWhoLikesMeVisitorsAndTheBlacklist() {
        String account = TestApp.newAccount();
        SnsRepository.init(RetrofitClient.baseUrl);
        // me signs in first, then the three users are created in turn. The calls through repo
        // right after run as fan, the last one made: fan follows me and opens me's zuboDetail.
        LoginToken me = TestApp.signInComplete(account, 2);
        LoginToken liked = user(), blocked = user(), fan = user();
        SnsRepository repo = SnsRepository.getInstance();
        TestApp.call(repo.getUserFollowService().follow(me.getUserInfo().getId()));
        TestApp.call(repo.getUserListService().zuboDetail(me.getUserInfo().getUserId()));
        // Signing me in again makes the next two calls act for me: me follows liked and blocks
        // blocked.
        login(account);
        TestApp.call(SnsRepository.getInstance().getUserFollowService().follow(liked.getUserInfo().getId()));
        TestApp.call(SnsRepository.getInstance().getUserBlackService().black(blocked.getUserInfo().getId()));

        // MeFragment2's "likes me" row opens it on the second tab
        Intent intent = new Intent(TestApp.app(), SocialTabLayoutActivity.class).putExtra("SocialType", "follower");
        SocialTabLayoutActivity activity = Robolectric.buildActivity(SocialTabLayoutActivity.class, intent).setup().get();
        assertEquals("喜欢我的", ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString());
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Tab 1 lists fan, the one account that followed me.
        assertEquals(Collections.singletonList(nick(fan)), names(activity, "f1", 1));
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // Setting the page without smooth scrolling makes the pager create that page's fragment
        // right away. names() then waits for its tag.
        pager.setCurrentItem(0, false);
        assertEquals(Collections.singletonList(nick(liked)), names(activity, "f0", 1));
        pager.setCurrentItem(2, false);
        // Tab 2 also lists fan, the account that opened me's detail.
        assertEquals(Collections.singletonList(nick(fan)), names(activity, "f2", 1));
        pager.setCurrentItem(3, false);
        // Tab 3 lists the account me blocked.
        assertEquals(Collections.singletonList(nick(blocked)), names(activity, "f3", 1));
    }

    @Test
    public void withoutATypeItCloses() {
        user();
        // The activity is built with no SocialType extra, so the screen has no tab to start on.
        SocialTabLayoutActivity activity = Robolectric.buildActivity(SocialTabLayoutActivity.class).setup().get();
        assertEquals("页面初始化失败，请重试", TestApp.latestToast());
        assertTrue(activity.isFinishing());
    }
}
