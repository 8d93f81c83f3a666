/*
 * Opens MainActivity as a viewer after another account has posted, and switches the bottom
 * navigation to the feed tab. It checks that the tab's list shows that post first and offers
 * chat-up. It also checks that the release button starts ReleaseDynamicsActivity. TestApp.settle
 * runs after the activity starts and after the tab switch, so the fragment and its list are bound
 * before views are read.
 */
package com.caltebex.sns.dynamic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.UserInfo.ReleaseDynamicsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    @Test
    public void feedTabShowsNewestPostAndOpensPublish() {
        FeedData.user(2);
        FeedData.post("今天天气真好");
        FeedData.user(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dynamic);
        TestApp.settle();
        View tab = FeedData.tabView(main);

        // Row 0 is expected to be the post just made, since it is the newest.
        View row = FeedData.row(tab.findViewById(R.id.rv_dynamic_list), 0);
        assertEquals("今天天气真好", FeedData.text(row, R.id.tv_text_content));
        // The viewer has not greeted the poster, so chat-up is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_chat_up).getVisibility());

        // FeedData.started captures the intent fired by the click, and its component names the
        // activity that would open.
        assertEquals(ReleaseDynamicsActivity.class.getName(),
                FeedData.started(tab.findViewById(R.id.ll_release_dynamic)::performClick).getComponent().getClassName());
    }
}
