/*
 * Checks that exchanging points for balance moves ten points to one unit of balance. A user shown
 * 5 points exchanges all 5, and the points label drops to "0". The balance read from the user
 * service before and after then differs by 0.5.
 */
package com.caltebex.sns.ui.Family;

import static com.caltebex.sns.TestApp.text;
import static org.junit.Assert.assertEquals;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class TransformationBalanceActivityTest {

    @Test
    public void exchangesPointsForBalance() {
        FamilyFixture.withGiftPoints(2);
        BigDecimal before = TestApp.call(SnsRepository.getInstance().getUserService().balance(0)).getBalance();
        TransformationBalanceActivity a = Robolectric.buildActivity(TransformationBalanceActivity.class).setup().get();
        // Waiting for "5" shows that the fixture's points reached the screen, so the exchange
        // below starts from a loaded total.
        TestApp.idleUntil(() -> "5".equals(text(a, R.id.tv_integral)));
        // The helper takes a TransformationDiamondActivity, so this screen is one by inheritance
        // and shares that screen's input field and confirm button.
        TransformationDiamondActivityTest.exchange(a, "5");
        TestApp.idleUntil(() -> "0".equals(text(a, R.id.tv_integral)));
        BigDecimal after = TestApp.call(SnsRepository.getInstance().getUserService().balance(0)).getBalance();
        // compareTo is used rather than equals because BigDecimal.equals also compares scale and
        // would tell 0.5 apart from 0.50.
        assertEquals(0, after.subtract(before).compareTo(new BigDecimal("0.5")));
    }
}
