/*
 * Tests the quick-recharge bottom dialog. Each test opens it on a bare Activity through
 * BottomDialog and waits for the pay button's listener. One test picks product 1 and pays,
 * expecting an unpaid Alipay order with a pay amount of 30; the other reads the title, which must
 * show a 60-diamond balance after one recharge.
 */
package com.caltebex.sns.ui.recharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.PayDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowNoSuchMoneyFragmentTest {

    @Test
    public void quickRechargeCreatesAnAlipayOrderForTheChosenProductLeftUnpaid() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // as a call screen opens it when the balance runs out
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        // A new fragment instance is used only to build the dialog; it is not added to any
        // fragment manager.
        new ShowNoSuchMoneyFragment().BottomDialog(call, call);
        Dialog d = MoneyUi.dialog();
        RecyclerView products = d.findViewById(R.id.rv_no_such_money_recharge_list);
        // Products and the pay listener load separately, so both are waited for.
        TestApp.idleUntil(() -> products.findViewHolderForAdapterPosition(1) != null
                && d.findViewById(R.id.tv_no_such_money_Pay).hasOnClickListeners());

        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        // No pay type is chosen here, yet the order must be an Alipay one.
        d.findViewById(R.id.tv_no_such_money_Pay).performClick();
        TestApp.idleUntil(() -> "支付宝支付不可用".equals(TestApp.latestToast()));
        PayDetail order = TestApp.call(SnsRepository.getInstance().getPayService().getPayDetail(1, 20)).getList().get(0);
        assertEquals("alipay", order.getThirdparty_type());
        assertEquals(30, order.getPay_amount());
        assertEquals(1, order.getStatus());
    }

    @Test
    public void quickRechargeTitleShowsTheDiamondBalance() {
        LoginToken me = TestApp.signInComplete(TestApp.newAccount(), 1);
        MoneyUi.recharge(me, 1);
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        new ShowNoSuchMoneyFragment().BottomDialog(call, call);
        Dialog d = MoneyUi.dialog();
        TestApp.idleUntil(() -> d.findViewById(R.id.tv_no_such_money_Pay).hasOnClickListeners());
        // The extra settle lets remaining posted work run before the title is read.
        TestApp.settle();
        assertEquals("余额不足（余额:60钻石)", MoneyUi.text(d, R.id.tvTitle));
    }
}
