/*
 * Tests withdrawing income from WithdrawActivity opened with withDrawType true. open waits for the
 * balance line; bindAlipay fills and submits the Alipay binding dialog; submit types an amount,
 * taps the withdraw button and returns the latest toast. One test gives a verified host income
 * through a gift, binds Alipay and tries an amount above the balance, a fraction, then 20, which
 * is accepted. The other shows an unverified user unable to withdraw and sent to
 * MeAuthenticationActivity when binding.
 */
package com.caltebex.sns.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.UserTakeMoney;
import com.caltebex.sns.ui.me.MeAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /** As MeEarnActivity opens it: withdrawing income. */
    private static WithdrawActivity open() {
        Intent intent = new Intent(TestApp.app(), WithdrawActivity.class).putExtra("withDrawType", true);
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // The balance line is filled by an asynchronous answer; its prefix shows it has loaded.
        TestApp.idleUntil(() -> TestApp.text(a, R.id.tv_Balance).startsWith("你当前可提现余额为"));
        return a;
    }

    private static void bindAlipay(WithdrawActivity a) {
        TestApp.click(a, R.id.tv_go_binding_ali);
        Dialog bind = MoneyUi.dialog();
        ((EditText) bind.findViewById(R.id.etAccount)).setText("pay@example.com");
        bind.findViewById(R.id.tvSubmit).performClick();
    }

    private static String submit(WithdrawActivity a, String amount) {
        ((EditText) a.findViewById(R.id.et_exchange_2)).setText(amount);
        TestApp.click(a, R.id.btn_exchange_1);
        // Settling runs the work the tap posted, so its toast is in place before it is read.
        TestApp.settle();
        return TestApp.latestToast();
    }

    @Test
    public void verifiedUserWithIncomeBindsAlipayAndRequestsAWithdrawal() {
        LoginToken earner = TestApp.signInComplete(TestApp.newAccount(), 2);
        LoginToken giver = TestApp.signInComplete(TestApp.newAccount(), 1);
        // The giver tops up and gives gift 4 to the earner; the earner's withdrawable balance then
        // must read 26.00.
        MoneyUi.recharge(giver, 3);
        TestApp.call(SnsRepository.getInstance().getIMService().giveGift(earner.getUserInfo().getUserId(), 4));
        // Switches the session back to the earner with the saved token, since the giver signed in
        // last.
        SnsRepository.getInstance().loginSuccess(earner, TestApp.app());
        // The ID number is built from the user id as seventeen zero-padded digits plus "X": id 42
        // gives "00000000000000042X", so each account gets its own number.
        TestApp.call(SnsRepository.getInstance().getUserService().verifyIdcard("张三", String.format("%017dX", earner.getUserInfo().getId()), null));

        WithdrawActivity a = open();
        assertEquals("你当前可提现余额为26.00", TestApp.text(a, R.id.tv_Balance));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ali_info).getVisibility());
        // Before an Alipay account is bound the withdraw button is disabled.
        assertFalse(a.findViewById(R.id.btn_exchange_1).isEnabled());
        bindAlipay(a);
        TestApp.idleUntil(() -> a.findViewById(R.id.btn_exchange_1).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.ll_ali_info).getVisibility());

        // 30 is above 26.00 and 10.5 is not a whole number; each gets its own toast before 20 goes
        // through and finishes the screen.
        assertEquals("可提现余额不足，请重新输入", submit(a, "30"));
        assertEquals("提现只能输入整数", submit(a, "10.5"));
        submit(a, "20");
        TestApp.idleUntil(a::isFinishing);
        assertEquals("提现申请中", TestApp.latestToast());
        // The first record of page 1 must carry the 20 just requested.
        UserTakeMoney taken = TestApp.call(SnsRepository.getInstance().getUserService().takeMoneyList(1)).getList().get(0);
        assertEquals(20, taken.getOptMoney());
    }

    @Test
    public void unverifiedUserCannotWithdrawAndBindingAlipaySendsThemToVerify() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        WithdrawActivity a = open();
        assertEquals("请先完成实名认证", TestApp.text(a, R.id.tv_id_card_content));
        assertFalse(a.findViewById(R.id.btn_exchange_1).isEnabled());
        // Unverified, the binding attempt starts verification instead, and the withdraw button
        // stays disabled.
        bindAlipay(a);
        assertEquals(MeAuthenticationActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertFalse(a.findViewById(R.id.btn_exchange_1).isEnabled());
    }
}
