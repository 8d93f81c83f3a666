/*
 * With no withdrawal records for the account, MeWithdrawalListActivity must show its empty view,
 * hide the refreshable list and title itself "提现明细".
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeWithdrawalListActivityTest {

    @Test
    public void noWithdrawalsShowsTheEmptyView() {
        Me.user(2);
        MeWithdrawalListActivity activity = Robolectric.buildActivity(MeWithdrawalListActivity.class).setup().get();
        // Both visibilities are polled together, since the list answer arrives asynchronously and
        // either could change first.
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.smrl_withdrawal_list).getVisibility() == View.GONE);
        assertEquals("提现明细", TestApp.text(activity, R.id.tv_Title));
    }
}
