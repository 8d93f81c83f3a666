package com.caltebex.sns.ui.recharge;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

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
        Fragment[] f = new Fragment[1];
        TestApp.idleUntil(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag("f" + position)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    @Test
    public void diamondTabListsAGiftSentAndTheOtherTabsAreEmpty() {
        String name = TestApp.newAccount();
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
        assertEquals(name, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("赠送玫瑰×1", ((TextView) row.findViewById(R.id.tvTarget)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());

        tabs.getTabAt(1).select();
        View green = page(a, 1);
        TestApp.idleUntil(() -> green.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        tabs.getTabAt(2).select();
        View exchange = page(a, 2);
        TestApp.idleUntil(() -> exchange.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }
}
