/*
 * Opens ExchangeDetailActivity for an account with no exchanges and waits until the empty view is
 * shown and the refresh layout is gone. Both change only once loading has finished, so they are
 * polled rather than read once.
 */
package com.caltebex.sns.ui.me;

import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeDetailActivityTest {

    @Test
    public void noExchangesShowsTheEmptyView() {
        Me.user(1);
        ExchangeDetailActivity activity = Robolectric.buildActivity(ExchangeDetailActivity.class).setup().get();
        // The two visibilities are polled together, so the wait ends only when both hold at the
        // same time.
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.recharge_details_refreshLayout).getVisibility() == View.GONE);
    }
}
