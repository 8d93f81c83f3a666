/*
 * Tests the member list's menu, which offers what the signed-in user's role may do to the member
 * on the tapped row. The owner promotes a member and then expels them, and each change is checked
 * against the member's role on the server. A plain member gets a short menu whose option opens the
 * other user's profile. tapMember() waits until the row with that account's name has been laid
 * out, then clicks its root view.
 */
package com.caltebex.sns.ui.Family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FamilyUserListActivityTest {

    private static FamilyUserListActivity open(int fid) {
        FamilyUserListActivity a = Robolectric.buildActivity(FamilyUserListActivity.class,
                new Intent(TestApp.app(), FamilyUserListActivity.class).putExtra("fid", fid)).setup().get();
        // Settles the screen's first loads; tapMember() still waits for its own row.
        TestApp.settle();
        return a;
    }

    /** Taps the member's row, which opens the menu of what my role may do to them. */
    private static void tapMember(FamilyUserListActivity a, U member) {
        View[] row = new View[1];
        TestApp.idleUntil(() -> (row[0] = FamilyFixture.row(a.findViewById(R.id.rv_user_list), R.id.tv_patriarch_name, member.account)) != null);
        row[0].findViewById(R.id.ll_root).performClick();
    }

    @Test
    public void ownerPromotesAMemberToElderAndThenExpelsThem() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        FamilyUserListActivity a = open(fid);
        // Waits for the role field to read 99 before tapping, so the menu is built from the loaded
        // role and not its initial value.
        TestApp.idleUntil(() -> ReflectionHelpers.<Integer>getField(a, "myRole") == 99);
        tapMember(a, member);
        // After this option, the member's role on the server is expected to read 10.
        FamilyFixture.option("设为长老");
        TestApp.idleUntil(() -> "设置成功".equals(TestApp.latestToast()));
        assertEquals(10, TestApp.call(FamilyFixture.api().getFamilyUserInfo(fid, member.uid)).getRole());
        tapMember(a, member);
        FamilyFixture.option("逐出家族");
        // Expelling asks for confirmation first.
        FamilyFixture.dialog().findViewById(R.id.tv_commit).performClick();
        TestApp.idleUntil(() -> "已将该成员逐出家族".equals(TestApp.latestToast()));
        // After expulsion, the member's role on the server is expected to read -1.
        assertEquals(-1, TestApp.call(FamilyFixture.api().getFamilyUserInfo(fid, member.uid)).getRole());
    }

    @Test
    public void plainMemberCanOnlyViewProfiles() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        // join() ends signed in as the owner, so the member must sign in again.
        FamilyFixture.as(member);
        FamilyUserListActivity a = open(fid);
        tapMember(a, owner);
        // A plain member's menu holds only 2 entries.
        assertEquals(2, ((ListView) FamilyFixture.dialog().findViewById(R.id.lv_option)).getAdapter().getCount());
        // Clears earlier starts so nextStarted() returns the profile intent.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        FamilyFixture.option("查看资料");
        Intent profile = TestApp.nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the tapped user's userId.
        assertEquals(owner.userId, profile.getStringExtra("userId"));
    }
}
