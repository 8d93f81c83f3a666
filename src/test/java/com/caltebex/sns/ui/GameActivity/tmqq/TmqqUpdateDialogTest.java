package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmqqUpdateDialogTest {

    private static TmqqUpdateDialog open(int updateOrAction, int grade) {
        Intent intent = new Intent(TestApp.app(), TmqqUpdateDialog.class).putExtra("updateOrAction", updateOrAction)
                .putExtra("totalValue", 100).putExtra("grade", grade);
        return Robolectric.buildActivity(TmqqUpdateDialog.class, intent).setup().get();
    }

    @Test
    public void aRoundDonePlaysTheActionAndALevelUpShowsTheNewGrade() {
        TmqqUpdateDialog action = open(0, 1);
        assertEquals("本轮心动值累加超过100\n成功表白一次！", TestApp.text(action, R.id.tv_desc));
        assertEquals(View.VISIBLE, action.findViewById(R.id.svgaiv_action_img).getVisibility());
        assertEquals(View.GONE, action.findViewById(R.id.tv_now_grade).getVisibility());

        TmqqUpdateDialog upgrade = open(1, 2);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.tv_now_grade).getVisibility());
        assertEquals("等级2 初牵小手", TestApp.text(upgrade, R.id.tv_now_grade));
    }
}
