/*
 * Drives the invite-commission exchange screen for a freshly signed-in user with no earnings,
 * checking its empty totals and the two ways an exchange request is refused.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteExchangeActivityTest {

    @Test
    public void showsTheCommissionAndChecksTheAmount() {
        Me.user(1);
        InviteExchangeActivity activity = Robolectric.buildActivity(InviteExchangeActivity.class).setup().get();
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tvTotalFee).equals("0.00"));
        assertEquals("可兑换0", TestApp.text(activity, R.id.tvExchangedMoney));
        EditText amount = activity.findViewById(R.id.etInputExchangeMoney);
        amount.setText("3");
        // Three is below the minimum of five, so the refusal toast appears at once and is asserted
        // without waiting.
        TestApp.click(activity, R.id.tvExchangedApply);
        assertEquals("最小兑换余额为5元", TestApp.latestToast());
        TestApp.settle();
        amount.setText("5");
        TestApp.click(activity, R.id.tvExchangedApply);
        // Five passes the screen's own minimum check, so the insufficient-balance refusal comes
        // back asynchronously and has to be awaited.
        TestApp.idleUntil(() -> "可兑换余额不足".equals(TestApp.latestToast()));
        assertEquals("0.00", TestApp.text(activity, R.id.tvTotalFee));
    }
}
