/*
 * Checks ExchangeActivity for an account whose balance is zero. The commit helper types an amount,
 * taps the button labelled 确定 and returns the toast that tap produced, so each refusal rule is
 * checked by its message. The title's right-hand action opens ExchangeDetailActivity.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    private String commit(ExchangeActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_input_exchange_money)).setText(amount);
        Me.clickText(activity.getWindow().getDecorView(), "确定");
        return TestApp.latestToast();
    }

    @Test
    public void showsTheBalanceAndChecksTheAmount() {
        Me.user(2);
        // MeEarnActivity opens it with the same extra as the withdraw screen
        Intent intent = new Intent(TestApp.app(), ExchangeActivity.class).putExtra("withDrawType", true);
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        // The balance arrives from the server, so the test waits until it reads 0.00 before
        // checking anything else.
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tv_integral).equals("0.00"));
        assertEquals("可兑换：0", TestApp.text(activity, R.id.tv_how_money));
        // These amounts go through the checks in order: an empty field is refused, 15 is not a
        // multiple of 10, and 10 passes that rule but is more than the 0 available.
        assertEquals("请输入要兑换的元宝数", commit(activity, ""));
        assertEquals("兑换至少需要10元宝或10元宝以上的倍数", commit(activity, "15"));
        assertEquals("转化元宝大于可兑换元宝", commit(activity, "10"));

        // The right-hand title action opens the exchange history.
        TestApp.click(activity, R.id.tv_TitleRight);
        assertEquals(ExchangeDetailActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
