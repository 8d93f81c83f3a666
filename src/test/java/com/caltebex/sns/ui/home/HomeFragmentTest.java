/*
 * Checks the home tab of the main screen for a user of sex 1. It must have three tabs, the middle
 * one labelled as nearby. Its pages, in order, are the recommend list, the nearby list and the
 * follow list.
 */
package com.caltebex.sns.ui.home;

import static org.junit.Assert.assertEquals;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsRecommendNearbyAndFollowTabs() {
        FeedData.user(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        HomeFragment home = (HomeFragment) FeedData.tab(main);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("附近", tabs.getTabAt(1).getText().toString());
        // This page order, 0 recommend, 1 nearby and 2 follow, is what the list tests rely on when
        // they pick page 0, 1 or 2.
        assertEquals(HomeUserListItemFragment.class, FeedData.page(home, 0).getClass());
        assertEquals(HomeUserNearbyListItemFragment.class, FeedData.page(home, 1).getClass());
        assertEquals(HomeUserAttentionListItemFragment.class, FeedData.page(home, 2).getClass());
    }
}
