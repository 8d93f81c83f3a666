/*
 * Drives the wx gift picker opened from a profile's exchange button. twoUsers signs in a target
 * and gives it a wx code while it is the current user. It stores the target's id in the static
 * field, then signs in a second account, which becomes the buyer. open reads that field, so it
 * must run after twoUsers. One test sends with no diamonds and expects the refusal toast and a
 * recharge screen; the other sends after three recharges.
 */
package com.caltebex.sns.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowWXGiftDialogTest {

    /** The WeChat-gift picker as a profile's "exchange WeChat" button opens it for a user who set a WeChat id. */
    private static Dialog open(String balance) {
        Intent intent = new Intent(TestApp.app(), UserInfoActivity.class).putExtra("userId", target);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Tapping waits until the profile has shown the exchange button.
        TestApp.idleUntil(() -> profile.findViewById(R.id.ll_exact_wx).getVisibility() == android.view.View.VISIBLE);
        TestApp.click(profile, R.id.ll_exact_wx);
        Dialog d = MoneyUi.dialog();
        TestApp.idleUntil(() -> balance.equals(MoneyUi.text(d, R.id.tv_package_diamond_count))
                && ((androidx.recyclerview.widget.RecyclerView) d.findViewById(R.id.rv_gift_list)).getAdapter() != null);
        // Cleared so that in the empty-balance test nextStarted sees only the recharge screen
        // launched by the send.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        return d;
    }

    /**
     * Written by twoUsers and read by open; being static, it outlives a test, so each test sets it
     * again before opening.
     */
    private static String target;

    private static LoginToken twoUsers() {
        target = TestApp.signInComplete(TestApp.newAccount(), 2).getUserInfo().getUserId();
        TestApp.call(SnsRepository.getInstance().getUserService().modifyWxCode("wx_" + target));
        return TestApp.signInComplete(TestApp.newAccount(), 1);
    }

    @Test
    public void withNoDiamondsTheServerMessageShowsAndRechargeOpens() {
        twoUsers();
        Dialog d = open("0");
        d.findViewById(R.id.btn_send_not_mike).performClick();
        TestApp.idleUntil(() -> "钻石不足，请充值".equals(TestApp.latestToast()));
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theGiftBuysTheRequestAndSendsItToTheChat() {
        MoneyUi.recharge(twoUsers(), 3);
        Dialog d = open("1080");
        d.findViewById(R.id.btn_send_not_mike).performClick();
        TestApp.idleUntil(() -> "赠送成功".equals(TestApp.latestToast()));
        assertFalse(d.isShowing());
        // Three recharges gave 1080 diamonds and the gift costs 200, leaving 880. The buyer's ask
        // list then holds exactly this one request.
        assertEquals(880, TestApp.call(SnsRepository.getInstance().getUserService().balance(0L)).getDiamonds());
        assertEquals(1, TestApp.call(SnsRepository.getInstance().getWeiXinService().askToList(1, 20)).getList().size());
    }
}
