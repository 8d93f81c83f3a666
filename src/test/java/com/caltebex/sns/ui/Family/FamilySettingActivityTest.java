/*
 * Tests the family settings screen for the owner and for a plain member. The open() helper reaches
 * settings the way the app does, from the profile's operation button, so the intent carries the
 * same extras, and then waits for the exit label, which is filled only when the user's role is
 * known. The owner tests cover applications, renaming and dissolving, and the member test covers
 * muting, clearing history, reporting and leaving. Each action is checked both on screen and,
 * where it changes the family, against the server.
 */
package com.caltebex.sns.ui.Family;

import static com.caltebex.sns.TestApp.latestToast;
import static com.caltebex.sns.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Switch;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.Family.FamilyFixture.U;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FamilySettingActivityTest {

    /** Settings as the app opens them: from the family's profile, once my role has loaded. */
    private static FamilySettingActivity open(int fid) {
        // The profile is opened first so that the settings intent comes from its own tap.
        FamilyInfoActivity info = FamilyInfoActivityTest.open(fid);
        TestApp.click(info, R.id.tv_operation);
        FamilySettingActivity s = Robolectric.buildActivity(FamilySettingActivity.class, TestApp.nextStarted()).setup().get();
        // The exit label depends on the role; an empty label means the role has not loaded yet.
        TestApp.idleUntil(() -> !text(s, R.id.tv_exit_family).isEmpty());
        TestApp.settle();
        return s;
    }

    /**
     * Commits whichever dialog was shown last, used for yes-or-no confirmations.
     */
    private static void confirm() {
        FamilyFixture.dialog().findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void ownerSeesApplicationsAndRenamesTheFamily() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        // A second user signs in and applies, giving the owner one application to review.
        FamilyFixture.user(2);
        TestApp.call(FamilyFixture.api().applyJoin(fid, ""));
        // Back as the owner, since only the owner's settings show the review row.
        FamilyFixture.as(owner);
        FamilySettingActivity s = open(fid);
        assertEquals("解散家族", text(s, R.id.tv_exit_family));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_audit).getVisibility());
        // The count of pending applications loads apart from the rest, so the test waits for it.
        TestApp.idleUntil(() -> "1".equals(text(s, R.id.tv_audit_num)));
        FamilyFixture.tap(s, "家族名称");
        FamilyFixture.input("改" + owner.uid);
        TestApp.idleUntil(() -> "修改成功".equals(latestToast()));
        // Read back from the server to prove the rename was saved, not only shown.
        assertEquals("改" + owner.uid, TestApp.call(FamilyFixture.api().getFamilyInfo(fid)).getInfo().getName());
        TestApp.click(s, R.id.ll_audit);
        assertEquals(AuditListActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void ownerDissolvesOnlyWithThePhrase() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        FamilySettingActivity s = open(fid);
        TestApp.click(s, R.id.ll_dissolve_the_family);
        // A partial phrase is refused with a toast and the screen stays open.
        FamilyFixture.input("解散");
        assertEquals("请输入“我要解散家族”已完成解散", latestToast());
        TestApp.click(s, R.id.ll_dissolve_the_family);
        // Only this exact phrase dissolves the family.
        FamilyFixture.input("我要解散家族");
        TestApp.idleUntil(s::isFinishing);
        assertEquals("家族已解散", latestToast());
        // With no family left, the signed-in user's family info is expected to be null.
        assertNull(TestApp.call(FamilyFixture.api().myFamilyInfo(0)));
    }

    @Test
    public void memberMutesClearsHistoryReportsAndQuits() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        // join() ends signed in as the owner, so the member must sign in again.
        FamilyFixture.as(member);
        FamilySettingActivity s = open(fid);
        assertEquals("退出家族", text(s, R.id.tv_exit_family));
        assertEquals(View.GONE, s.findViewById(R.id.ll_audit).getVisibility());
        ((Switch) s.findViewById(R.id.s_dont_disturb)).performClick();
        assertEquals("已关闭免打扰", latestToast());
        // The toggle is expected to turn the mute off and store that in the repository.
        assertFalse(SnsRepository.getInstance().isFamilyDontDisturb());
        FamilyFixture.tap(s, "清除聊天记录");
        // Clearing the history asks for confirmation first.
        confirm();
        TestApp.idleUntil(() -> "清除成功".equals(latestToast()));
        TestApp.idleUntil(() -> !ReflectionHelpers.<java.util.List<?>>getField(s, "reportTypeBeanList").isEmpty()); // its own answer, shows nothing
        TestApp.click(s, R.id.ll_report);
        FamilyFixture.option("诈骗");
        // The picked report type is carried as typeId.
        assertEquals(3, TestApp.nextStarted().getIntExtra("typeId", 0));
        // For a member the same row leaves the family instead of dissolving it, again after a
        // confirmation.
        TestApp.click(s, R.id.ll_dissolve_the_family);
        confirm();
        TestApp.idleUntil(s::isFinishing);
        assertEquals("已退出家族", latestToast());
        assertNull(TestApp.call(FamilyFixture.api().myFamilyInfo(0)));
    }
}
