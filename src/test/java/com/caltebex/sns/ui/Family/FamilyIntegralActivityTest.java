/*
 * Tests the family points screen for a user who holds the 5 points of a free gift from a fellow
 * member. The helper runs the whole FamilyFixture.withGiftPoints setup, which ends signed in as
 * the receiver, then waits for the screen to show those points. The two tests differ only in the
 * receiver's sex and check which exchange entries are offered.
 */
package com.caltebex.sns.ui.Family;

import static com.caltebex.sns.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyIntegralActivityTest {

    /** The points screen of a user (of the given sex) holding the 5 points of a member's free gift. */
    private static FamilyIntegralActivity withGiftPoints(int sex) {
        // Ends signed in as the receiver, so the screen built next shows that user's points.
        FamilyFixture.withGiftPoints(sex);
        FamilyIntegralActivity a = Robolectric.buildActivity(FamilyIntegralActivity.class).setup().get();
        // Points arrive asynchronously; waiting for "5" also checks that exactly one free gift was
        // counted.
        TestApp.idleUntil(() -> "5".equals(text(a, R.id.tv_my_integral)));
        // Clears any starts made while loading, so nextStarted() later returns the exchange
        // screen.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        return a;
    }

    @Test
    public void showsPointsFromFamilyGiftsAndOpensTheDiamondExchange() {
        FamilyIntegralActivity a = withGiftPoints(1);
        // For sex 1 the balance exchange row stays hidden and only the diamond exchange is
        // offered.
        assertEquals(View.GONE, a.findViewById(R.id.ll_transformation_balance).getVisibility());
        TestApp.click(a, R.id.ll_transformation_diamond);
        assertEquals(TransformationDiamondActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void womenMayAlsoExchangePointsForBalance() {
        FamilyIntegralActivity a = withGiftPoints(2);
        // For sex 2 the balance exchange row is shown as well.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_transformation_balance).getVisibility());
        TestApp.click(a, R.id.ll_transformation_balance);
        assertEquals(TransformationBalanceActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
