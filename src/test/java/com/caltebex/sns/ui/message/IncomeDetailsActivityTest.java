package com.caltebex.sns.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.im.Chats;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MeEarnActivity's "收益明细" (hosts, sex 2). No earnings can arise here without diamonds, so each tab loads an empty page. */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailsActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void fourTabsEachLoadTheirList() {
        Chats.user(TestApp.newAccount(), 2);
        IncomeDetailsActivity activity = Chats.start(IncomeDetailsActivity.class, null);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("红包收入", tabs.getTabAt(3).getText().toString());
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            TestApp.settle();
            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f" + i).getView().findViewById(R.id.list);
            TestApp.idleUntil(() -> list.getAdapter() != null); // set with the first answer
            assertNotNull("page " + i, list.getAdapter());
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
