/*
 * Exercises the points-to-diamonds exchange screen. screenWithFivePoints seeds a user and returns
 * once the screen shows 5 points, and exchange types an amount and taps the "确定" button. The tests
 * then read the resulting toast, the points label and the diamond count. An amount over the held
 * points, including one too large for an int, must be refused with the same toast, while
 * exchanging exactly 5 leaves 0 points and 5 diamonds, a one-to-one rate.
 */
package com.caltebex.sns.ui.Family;

import static com.caltebex.sns.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformationDiamondActivityTest {

    /** Types the amount on a loaded exchange screen and confirms it. */
    static void exchange(TransformationDiamondActivity a, String amount) {
        ((EditText) a.findViewById(R.id.et_input_exchange_money)).setText(amount);
        FamilyFixture.tap(a, "确定");
    }

    /** The exchange screen, loaded, for a user who holds 5 points. */
    static TransformationDiamondActivity screenWithFivePoints() {
        FamilyFixture.withGiftPoints(1);
        TransformationDiamondActivity a = Robolectric.buildActivity(TransformationDiamondActivity.class).setup().get();
        // Returning only once the label reads "5" makes every caller start from a loaded screen
        // holding 5 points.
        TestApp.idleUntil(() -> "5".equals(text(a, R.id.tv_integral)));
        return a;
    }

    @Test
    public void exchangesPointsForDiamondsButNoMoreThanHeld() {
        TransformationDiamondActivity a = screenWithFivePoints();
        // 6 is one over the 5 held, so the exchange is refused and the points stay at 5 for the
        // next step.
        exchange(a, "6");
        assertEquals("兑换积分大于可兑换积分", TestApp.latestToast());
        exchange(a, "5");
        TestApp.idleUntil(() -> "0".equals(text(a, R.id.tv_integral)));
        assertEquals("兑换成功", TestApp.latestToast());
        assertEquals(5, TestApp.call(SnsRepository.getInstance().getUserService().balance(0)).getDiamonds());
    }

    @Test
    public void anAmountBeyondTheIntRangeIsRefusedWithoutACrash() {
        TransformationDiamondActivity a = screenWithFivePoints();
        // 10000000000 exceeds Integer.MAX_VALUE (2147483647), so it cannot be parsed as an int;
        // the screen must answer with the same over-balance toast instead of throwing.
        exchange(a, "10000000000");
        assertEquals("兑换积分大于可兑换积分", TestApp.latestToast());
    }
}
