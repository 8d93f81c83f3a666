/*
 * Tests the diamond recharge screen. open builds the activity and waits until three loads are
 * done: products (at least three rows), the balance text, and the pay types, which give the
 * confirm button its listener. orders reads the first page of pay records. The tests cover an
 * Alipay order created and left unpaid when the Alipay app is present, a confirm with no type
 * chosen that reports WeChat missing, makes no order and later offers a help page, and a lucky
 * draw refused before a paid recharge and then awarding 10 diamonds.
 */
package com.caltebex.sns.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.PayDetail;
import com.caltebex.sns.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeNewActivityTest {

    /** The screen once its answers are in: the product list, the balance and the pay types (in any order). */
    private static RechargeNewActivity open() {
        RechargeNewActivity a = Robolectric.buildActivity(RechargeNewActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_recharge_list);
        // The three answers can come back in any order, so all conditions are polled together
        // instead of one after another.
        TestApp.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null
                && !TestApp.text(a, R.id.recharge_my_diamond).isEmpty()
                && a.findViewById(R.id.fragment_recharge_diamond_sure).hasOnClickListeners()); // set with the pay types
        return a;
    }

    private static List<PayDetail> orders() {
        // Page 1 with 20 records per page of the signed-in user's pay records.
        return TestApp.call(SnsRepository.getInstance().getPayService().getPayDetail(1, 20)).getList();
    }

    @Test
    public void alipayOrderForTheChosenProductIsCreatedAndLeftUnpaid() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // the Alipay app, as a phone that has it installed answers alipays:// links
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(TestApp.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        RechargeNewActivity a = open();
        // A new account starts at "0" diamonds and sees the first-recharge section.
        assertEquals("0", TestApp.text(a, R.id.recharge_my_diamond));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_first_recharge).getVisibility());

        ((RecyclerView) a.findViewById(R.id.rv_recharge_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Product 0 and the Alipay type are chosen before confirming; the order for that product
        // must have a pay amount of 6.
        TestApp.click(a, R.id.recharge_diamond_zfb);
        TestApp.click(a, R.id.fragment_recharge_diamond_sure);
        // The order exists even though the toast reports Alipay pay unavailable; it is checked
        // with status 1.
        TestApp.idleUntil(() -> "支付宝支付不可用".equals(TestApp.latestToast()));
        PayDetail order = orders().get(0);
        assertEquals("alipay", order.getThirdparty_type());
        assertEquals(6, order.getPay_amount());
        assertEquals(1, order.getStatus());
    }

    @Test
    public void withoutWeChatNoOrderIsMadeAndPayFailedOpensTheHelpPage() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        RechargeNewActivity a = open();
        TestApp.click(a, R.id.fragment_recharge_diamond_sure);
        assertEquals("暂未安装微信", TestApp.latestToast());

        // Advancing the clock four seconds lets the delayed "是否支付成功" dialog appear; its tv_cancel
        // opens the pay-help web page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog asked = MoneyUi.dialog();
        assertEquals("是否支付成功", MoneyUi.text(asked, R.id.tv_content));
        asked.findViewById(R.id.tv_cancel).performClick();
        Intent help = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("EXTRA_URL").endsWith("h5/pay-help.html"));
        // Without WeChat no order was created at all.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void luckyDrawNeedsAPaidRechargeAndThenShowsThePrize() {
        LoginToken token = TestApp.signInComplete(TestApp.newAccount(), 1);
        RechargeNewActivity a = open();
        // Before any paid recharge the draw is refused with "抽奖次数已用完".
        MoneyUi.click(a.getWindow().getDecorView(), "幸运抽奖");
        TestApp.idleUntil(() -> "抽奖次数已用完".equals(TestApp.latestToast()));

        // recharge(…, 1) brings the balance to 60 diamonds, as ShowNoSuchMoneyFragmentTest's title
        // shows, so the 10-diamond prize gives 60 + 10 = 70.
        MoneyUi.recharge(token, 1);
        MoneyUi.click(a.getWindow().getDecorView(), "幸运抽奖");
        Dialog draw = MoneyUi.dialog();
        assertEquals("幸运抽奖", MoneyUi.text(draw, R.id.tv_title));
        draw.findViewById(R.id.tv_ok).performClick();
        // Waits for a new dialog to replace the draw dialog; that newest dialog carries the prize
        // text.
        TestApp.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != draw);
        assertEquals("抽中：10钻石", MoneyUi.text(MoneyUi.dialog(), R.id.tv_content));
        assertEquals(70, TestApp.call(SnsRepository.getInstance().getUserService().balance(0L)).getDiamonds());
    }
}
