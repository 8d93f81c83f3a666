/*
 * Checks the family square list. A second user opens FamilyMainActivity and finds the owner's
 * family, named "家族" plus the owner's uid and listed with one member. Tapping the row's info area
 * starts FamilyInfoActivity for that family id. Tapping join submits an application, which shows a
 * waiting toast and appears once in the owner's review list.
 */
package com.caltebex.sns.ui.Family.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.Family.FamilyInfoActivity;
import com.caltebex.sns.ui.Family.FamilyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyListFragmentTest {

    @Test
    public void squareListsFamiliesToOpenAndJoin() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        // A second account browses the list, so join is offered to a non-member.
        FamilyFixture.user(2);
        FamilyMainActivity a = Robolectric.buildActivity(FamilyMainActivity.class).setup().get();
        View[] row = new View[1];
        TestApp.idleUntil(() -> (row[0] = FamilyFixture.row(a.findViewById(R.id.vp_viewpager), R.id.tv_family_name, "家族" + owner.uid)) != null);
        assertEquals("1人", ((android.widget.TextView) row[0].findViewById(R.id.tv_family_num)).getText().toString());
        // Earlier starts are cleared so nextStarted returns the intent from the info tap.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        row[0].findViewById(R.id.ll_family_info).performClick();
        Intent info = TestApp.nextStarted();
        assertEquals(FamilyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(fid, info.getIntExtra("fid", 0));

        row[0].findViewById(R.id.tv_join).performClick();
        TestApp.idleUntil(() -> "申请已提交，请等待审核".equals(TestApp.latestToast()));
        // The review list is read as the owner, so it holds the applications to the owner's
        // family.
        FamilyFixture.as(owner);
        assertEquals(1, TestApp.call(FamilyFixture.api().reviewList(fid)).size());
    }
}
