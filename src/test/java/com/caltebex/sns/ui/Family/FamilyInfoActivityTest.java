/*
 * Tests the family profile screen for two roles: an outsider who may apply to join and a member
 * who reaches the chat room, settings, member list and points. Each test builds its users and
 * family through FamilyFixture, whose user() call also signs the new user in, so the order of
 * user() and found() calls decides who is viewing. The shared open() helper waits for the profile
 * to load and clears the started-activity queue, so each later nextStarted() returns only the
 * intent caused by the tap just before it. FamilySettingActivityTest reuses open() for the same
 * reason.
 */
package com.caltebex.sns.ui.Family;

import static com.caltebex.sns.TestApp.latestToast;
import static com.caltebex.sns.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FamilyInfoActivityTest {

    /** The profile as FamilyListAdapter opens it, once loaded. */
    static FamilyInfoActivity open(int fid) {
        // The fid extra is the only input the profile needs; it fetches everything else itself.
        FamilyInfoActivity a = Robolectric.buildActivity(FamilyInfoActivity.class,
                new Intent(TestApp.app(), FamilyInfoActivity.class).putExtra("fid", fid)).setup().get();
        // The operation label is filled only once the profile answer arrives, so a non-empty label
        // is taken as the sign that loading is done.
        TestApp.idleUntil(() -> !text(a, R.id.tv_operation).isEmpty());
        TestApp.settle();
        // Loading may start activities of its own; clearing here keeps them from being mistaken
        // for the result of a tap.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        return a;
    }

    @Test
    public void outsiderSeesTheFamilyAndApplies() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        // Creating a second user signs it in, so the profile below is seen by someone outside the
        // family.
        FamilyFixture.user(2);
        FamilyInfoActivity a = open(fid);
        assertEquals("家族" + owner.uid, text(a, R.id.tv_title));
        assertEquals(owner.account, text(a, R.id.tv_patriarch_name));
        assertEquals("操作", text(a, R.id.tv_operation));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_not_join_bar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_join_bar).getVisibility());
        FamilyFixture.tap(a, "申请加入");
        // The first application is accepted with one toast.
        TestApp.idleUntil(() -> "申请已提交，请等待审核".equals(latestToast()));
        // Applying again to the same family is expected to give a different toast saying the
        // application is already pending, not a second application.
        FamilyFixture.tap(a, "申请加入");
        TestApp.idleUntil(() -> "已提交申请，请等待审核".equals(latestToast()));
    }

    @Test
    public void belowTheJoinConditionSuggestsOtherFamilies() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        // Tightens the family's join condition while still signed in as the owner, before the next
        // user is created.
        TestApp.call(FamilyFixture.api().modifyCondition(fid, 1, 3, 3));
        // This user is of the same sex as the owner, yet is expected to fall below the tightened
        // condition.
        FamilyFixture.user(1);
        FamilyInfoActivity a = open(fid);
        FamilyFixture.tap(a, "申请加入");
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof JoinFamilyRemindDialog);
        String desc = ((TextView) FamilyFixture.dialog().findViewById(R.id.tv_content)).getText().toString();
        // Either text is accepted because the suggestion list depends on which other families the
        // server holds at that moment.
        assertTrue(desc, desc.equals("以下家族可以直接申请加入") || desc.equals("暂时没有可以加入的家族"));
    }

    @Test
    public void memberOpensTheChatRoomSettingsMembersAndPoints() {
        U owner = FamilyFixture.user(1);
        // No second user is created, so the owner views their own family and sees the member
        // layout.
        int fid = FamilyFixture.found(owner);
        FamilyInfoActivity a = open(fid);
        assertEquals("设置", text(a, R.id.tv_operation));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_join_bar).getVisibility());
        FamilyFixture.tap(a, "聊天房间");
        Intent room = TestApp.nextStarted();
        // The room intent is resolved through the package manager because it names its target by a
        // URI, which carries targetId and fid as query parameters.
        assertEquals(ConversationGroupActivity.class.getName(), TestApp.app().getPackageManager().resolveActivity(room, 0).activityInfo.name);
        Uri data = room.getData();
        assertEquals("family_" + fid, data.getQueryParameter("targetId"));
        assertEquals(String.valueOf(fid), data.getQueryParameter("fid"));
        TestApp.click(a, R.id.tv_operation);
        Intent settings = TestApp.nextStarted();
        assertEquals(FamilySettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("family_" + fid, settings.getStringExtra("groupId"));
        FamilyFixture.tap(a, "更多成员");
        // The member list is opened with the same fid as the profile.
        assertEquals(fid, TestApp.nextStarted().getIntExtra("fid", 0));
        TestApp.click(a, R.id.ll_my_integral);
        assertEquals(FamilyIntegralActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void reportFromTheOperationMenuCarriesTheChosenType() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        FamilyFixture.user(2);
        FamilyInfoActivity a = open(fid);
        // the report types come in their own answer, which shows nothing
        TestApp.idleUntil(() -> !ReflectionHelpers.<java.util.List<?>>getField(a, "reportTypeBeanList").isEmpty());
        TestApp.click(a, R.id.tv_operation);
        FamilyFixture.option("举报");
        FamilyFixture.option("广告骚扰");
        Intent report = TestApp.nextStarted();
        assertEquals(FamilyReportActivity.class.getName(), report.getComponent().getClassName());
        // The label picked in the second menu is carried as the typeId extra of the report screen.
        assertEquals(2, report.getIntExtra("typeId", 0));
    }
}
