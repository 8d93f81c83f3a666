/*
 * Tests IncomeDetailsActivity, whose four tabs are pages of a ViewPager2 backed by fragments
 * tagged "f0" to "f3". One test walks every page for a new sex-2 host and expects each list empty
 * once its first answer sets the adapter. The other has a paying sex-1 user send a text to a host
 * who set a message price, then opens the screen as the host and reads row 0 of the first page.
 */
package com.caltebex.sns.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MeEarnActivity's "收益明细" (hosts, sex 2). */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailsActivityTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    /** A new host has no earnings, so each tab loads an empty page. */
    @Test
    public void fourTabsEachLoadTheirList() {
        Chats.user(TestApp.newAccount(), 2);
        IncomeDetailsActivity activity = Chats.start(IncomeDetailsActivity.class, null);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("红包收入", tabs.getTabAt(3).getText().toString());
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < 4; i++) {
            // Switching without animation and settling lets the pager create the page fragment,
            // found under the tag "f" + i that ViewPager2's fragment adapter gives it.
            pager.setCurrentItem(i, false);
            TestApp.settle();
            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f" + i).getView().findViewById(R.id.list);
            TestApp.idleUntil(() -> list.getAdapter() != null); // set with the first answer
            assertNotNull("page " + i, list.getAdapter());
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void paidMessageShowsInTheMessageTab() {
        String host = TestApp.newAccount();
        String hostId = Chats.user(host, 2);
        // The host sets the message price while still signed in.
        TestApp.call(SnsRepository.getInstance().getUserService().modifyPriceMesg(20));
        // Signs in a new sex-1 account and tops it up, so the sender has diamonds to pay with.
        MoneyUi.recharge(TestApp.signInComplete(TestApp.newAccount(), 1), 1);
        // Opens the chat with the host as the paying user; "你好" is then typed and sent.
        ConversationActivity chat = Chats.openChat(hostId);
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("你好");
        TestApp.click(chat, R.id.rc_send_toggle);
        // Switches back to the host before opening the screen so the listed income is the host's.
        Chats.login(host);
        IncomeDetailsActivity activity = Chats.start(IncomeDetailsActivity.class, null);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.list);
        assertEquals("+10水晶", MoneyUi.text(FeedData.row(list, 0), R.id.tvPrice));
    }
}
