/*
 * Tests the consumption details screen: a topped-up sex-1 account gives one gift to a sex-2
 * account, then the first tab must list that gift with the receiver's name, "赠送玫瑰×1" and a price
 * of "10", while the second and third tabs must end on their empty views. page polls the fragment
 * manager for the ViewPager2 page tagged "f" + position until its view exists.
 */
package com.caltebex.sns.ui.recharge;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumeDetailsTabActivityTest {

    private static View page(ConsumeDetailsTabActivity a, int position) {
        // A one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local variable.
        Fragment[] f = new Fragment[1];
        TestApp.idleUntil(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag("f" + position)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    @Test
    public void diamondTabListsAGiftSentAndTheOtherTabsAreEmpty() {
        String name = TestApp.newAccount();
        // The receiver signs in first; the later signInComplete leaves the giver current, so the
        // gift and the screen run as the giver.
        LoginToken to = TestApp.signInComplete(name, 2);
        LoginToken me = TestApp.signInComplete(TestApp.newAccount(), 1);
        MoneyUi.recharge(me, 1);
        TestApp.call(SnsRepository.getInstance().getIMService().giveGift(to.getUserInfo().getUserId(), 1));
        ConsumeDetailsTabActivity a = Robolectric.buildActivity(ConsumeDetailsTabActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals("钻石消费", tabs.getTabAt(0).getText().toString());

        RecyclerView list = page(a, 0).findViewById(R.id.list);
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, MoneyUi.text(row, R.id.tvName));
        assertEquals("赠送玫瑰×1", MoneyUi.text(row, R.id.tvTarget));
        assertEquals("10", MoneyUi.text(row, R.id.tvPrice));

        // This account has no records for tabs 1 and 2, so each must end with refreshLayout
        // hidden.
        tabs.getTabAt(1).select();
        View green = page(a, 1);
        TestApp.idleUntil(() -> green.findViewById(R.id.refreshLayout).getVisibility() == View.GONE); // the empty view stays
        tabs.getTabAt(2).select();
        View exchange = page(a, 2);
        TestApp.idleUntil(() -> exchange.findViewById(R.id.refreshLayout).getVisibility() == View.GONE); // the empty view stays
    }
}
