/*
 * Checks the TMQQ rules screen and its prize plan. The rules text begins with rule 1, the "奖品计划"
 * button starts TmqqPrizeProgramDialog, and that dialog's "返回" button finishes it. The plan is
 * built on its own, with no extras passed to it.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmqqCurrencyDialogTest {

    @Test
    public void rulesShowAndThePrizePlanOpensAndCloses() {
        TmqqCurrencyDialog rules = Robolectric.buildActivity(TmqqCurrencyDialog.class).setup().get();
        assertTrue(TestApp.text(rules, R.id.tv_content).startsWith("1.向对方送出活动专有礼物"));
        MoneyUi.click(rules.getWindow().getDecorView(), "奖品计划");
        assertEquals(TmqqPrizeProgramDialog.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        TmqqPrizeProgramDialog plan = Robolectric.buildActivity(TmqqPrizeProgramDialog.class).setup().get();
        MoneyUi.click(plan.getWindow().getDecorView(), "返回");
        assertTrue(plan.isFinishing());
    }
}
