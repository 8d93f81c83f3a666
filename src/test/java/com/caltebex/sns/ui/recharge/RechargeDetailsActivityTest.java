/*
 * Tests the recharge record list. Creating a WeChat pay order with wxpay3 gives one order that the
 * list shows as "微信充值30元" with count "330", and the title's right button opens
 * ConsumeDetailsTabActivity. A new account without orders gets ll_empty instead of the refresh
 * layout.
 */
package com.caltebex.sns.ui.recharge;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeDetailsActivityTest {

    @Test
    public void listsTheUnpaidOrderAndOpensTheConsumptionDetails() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // The order is created through the pay service with no payment step after it.
        TestApp.call(SnsRepository.getInstance().getPayService().wxpay3(2, null, null));
        RechargeDetailsActivity a = Robolectric.buildActivity(RechargeDetailsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_recharge_details_list);
        // Rows appear only after the order list loads asynchronously.
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("微信充值30元", MoneyUi.text(row, R.id.item_recharge_record_money));
        assertEquals("330", MoneyUi.text(row, R.id.item_recharge_record_count));
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());

        TestApp.click(a, R.id.tv_TitleRight);
        assertEquals(ConsumeDetailsTabActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutOrdersShowsTheEmptyView() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        RechargeDetailsActivity a = Robolectric.buildActivity(RechargeDetailsActivity.class).setup().get();
        // The refresh layout is hidden once the empty answer arrives; then ll_empty must be
        // visible.
        TestApp.idleUntil(() -> a.findViewById(R.id.recharge_details_refreshLayout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
    }
}
