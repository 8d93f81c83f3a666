/*
 * Tests the family home screen reached from the main screen's me tab. It covers three cases: the
 * entry on the me tab, a user with no family who may create or search for one, and an owner whose
 * family card lists its members. The open() helper waits until either the family card or the
 * no-family layout becomes visible, since which one appears depends on the signed-in user, and
 * then clears the started-activity queue so later taps can be checked through nextStarted().
 */
package com.caltebex.sns.ui.Family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyMainActivityTest {

    private static FamilyMainActivity open() {
        FamilyMainActivity a = Robolectric.buildActivity(FamilyMainActivity.class).setup().get();
        // Either layout counts as loaded; the tests then assert which one it is.
        TestApp.idleUntil(() -> a.findViewById(R.id.ll_my_family_info).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.cl_not_join_family).getVisibility() == View.VISIBLE);
        shadowOf(TestApp.app()).clearNextStartedActivities();
        return a;
    }

    @Test
    public void meTabShowsTheFamilyEntryWhenTheLoginConfigAllowsIt() {
        // Only signs a user in; the login answer is what lets the me tab show the family entry.
        FamilyFixture.user(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        TestApp.settle();
        View entry = main.findViewById(R.id.ll_family);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // Clears starts made by the main screen so nextStarted() returns the intent of the entry's
        // click.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        entry.performClick();
        assertEquals(FamilyMainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutFamilyOffersCreateAndSearchFindsOne() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        // The second user signs in and belongs to no family, so the no-family layout appears.
        FamilyFixture.user(2);
        FamilyMainActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_not_join_family).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_my_family_info).getVisibility());
        FamilyFixture.tap(a, "创建家族");
        assertEquals(CreateFamilyActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        // The title's right button opens an input dialog for the search.
        TestApp.click(a, R.id.tv_TitleRight);
        // Searching the exact name given by found() opens that family's profile with its fid.
        FamilyFixture.input("家族" + owner.uid);
        Intent found = TestApp.nextStarted();
        assertEquals(FamilyInfoActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(fid, found.getIntExtra("fid", 0));
        TestApp.click(a, R.id.tv_TitleRight);
        FamilyFixture.input("无此家族");
        // A name that matches nothing leaves the screen in place and only shows a toast.
        TestApp.idleUntil(() -> "哎呀！找不到该家族，搜搜其他试试？".equals(TestApp.latestToast()));
    }

    @Test
    public void myFamilyShowsItsMembersAndRefreshKeepsOneSet() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        // join() ends signed in as the owner, so the screen shows the owner's own family.
        FamilyFixture.join(FamilyFixture.user(2), fid, owner);
        FamilyMainActivity a = open();
        assertEquals("家族" + owner.uid, TestApp.text(a, R.id.tv_family_name));
        assertEquals(owner.account, TestApp.text(a, R.id.tv_patriarch));
        LinearLayout members = a.findViewById(R.id.ll_user_list);
        // The expected count for this family of two is 5; the refresh below must leave it at 5
        // rather than add a second set of rows.
        assertEquals(5, members.getChildCount());
        FamilyFixture.tap(a, "刷新家族");
        // Refreshing shows a dialog; its closing marks the end of the reload.
        TestApp.idleUntil(() -> !FamilyFixture.dialog().isShowing());
        assertEquals(5, members.getChildCount());
        FamilyFixture.tap(a, "查看家族信息");
        assertEquals(fid, TestApp.nextStarted().getIntExtra("fid", 0));
    }
}
