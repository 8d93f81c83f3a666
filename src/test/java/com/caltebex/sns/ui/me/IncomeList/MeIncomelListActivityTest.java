/*
 * Checks MeIncomelListActivity for a new account, which has neither daily income nor weekly
 * rewards. Whichever tab is selected, the shared ll_empty view must be shown and that tab's list
 * hidden. The hidden list is rv_day_income_list for daily income and srl_refreshLayout for weekly
 * rewards.
 */
package com.caltebex.sns.ui.me.IncomeList;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeIncomelListActivityTest {

    private static int visibility(MeIncomelListActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void newUserSeesNoIncomeAndNoRewards() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        MeIncomelListActivity activity = Robolectric.buildActivity(MeIncomelListActivity.class).setup().get();
        assertEquals("我的收益", TestApp.text(activity, R.id.tv_title));
        // The empty state appears only after the income request returns, so the test waits for it.
        TestApp.idleUntil(() -> visibility(activity, R.id.ll_empty) == View.VISIBLE);
        assertEquals(View.GONE, visibility(activity, R.id.rv_day_income_list));

        TestApp.click(activity, R.id.tv_week_reward);
        TestApp.settle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_empty));
        assertEquals(View.GONE, visibility(activity, R.id.srl_refreshLayout));
        // Switching back checks that the daily tab restores its own empty state and hides its list
        // again.
        TestApp.click(activity, R.id.tv_day_income);
        TestApp.settle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_empty));
        assertEquals(View.GONE, visibility(activity, R.id.rv_day_income_list));
    }
}
