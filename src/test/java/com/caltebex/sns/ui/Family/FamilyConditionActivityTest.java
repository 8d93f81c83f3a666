/*
 * Checks the join-condition screen of a new family. The helper opens FamilyConditionActivity for a
 * fid, waits for the default option to load checked, switches to custom, types the two levels and
 * taps the title's right button to save. Whole numbers are saved and read back through the API. A
 * decimal is refused with a toast, and nothing is stored.
 */
package com.caltebex.sns.ui.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.http.model.FamilyConditionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyConditionActivityTest {

    /** The condition screen of a new family, as FamilySettingActivity opens it, with custom levels typed in. */
    private static FamilyConditionActivity customLevels(int fid, String man, String woman) {
        FamilyConditionActivity a = Robolectric.buildActivity(FamilyConditionActivity.class,
                new Intent(TestApp.app(), FamilyConditionActivity.class).putExtra("fid", fid)).setup().get();
        CheckBox byDefault = a.findViewById(R.id.cb_default);
        // cb_default becomes checked once the current condition has loaded, so the switch to
        // custom acts on the loaded state.
        TestApp.idleUntil(byDefault::isChecked);
        a.findViewById(R.id.cb_custom).performClick();
        // Checking custom unchecks default: the two are mutually exclusive.
        assertFalse(byDefault.isChecked());
        ((EditText) a.findViewById(R.id.et_man_level)).setText(man);
        ((EditText) a.findViewById(R.id.et_woman_level)).setText(woman);
        TestApp.click(a, R.id.tv_TitleRight);
        return a;
    }

    @Test
    public void ownerSetsCustomLevels() {
        int fid = FamilyFixture.found(FamilyFixture.user(1));
        FamilyConditionActivity a = customLevels(fid, "3", "4");
        TestApp.idleUntil(a::isFinishing);
        assertEquals("设置成功", TestApp.latestToast());
        FamilyConditionBean c = TestApp.call(FamilyFixture.api().getFamilyCondition(fid));
        // condit 1 marks custom levels, and the boy and girl levels come back as typed: 3 and 4.
        assertEquals(1, c.getCondit());
        assertEquals(3, c.getBoyCondit());
        assertEquals(4, c.getGirlCondit());
    }

    @Test
    public void levelsMustBeWholeNumbers() {
        int fid = FamilyFixture.found(FamilyFixture.user(2));
        FamilyConditionActivity a = customLevels(fid, "2.5", "1");
        // "2.5" is not a whole number, so saving stops at the toast.
        assertEquals("请输入整数", TestApp.latestToast());
        assertFalse(a.isFinishing());
        // condit is still 0, so the refused input never reached the server.
        assertEquals(0, TestApp.call(FamilyFixture.api().getFamilyCondition(fid)).getCondit());
    }
}
