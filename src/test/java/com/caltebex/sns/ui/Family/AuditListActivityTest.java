/*
 * Checks the family owner's review list of join requests. FamilyFixture creates users, founds a
 * family and switches the signed-in account. The applicants apply through the API, then the owner
 * opens AuditListActivity for that fid and taps agree or refuse on each row. Results are read back
 * as member roles from the API and as text in the family group chat.
 */
package com.caltebex.sns.ui.Family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditListActivityTest {

    private static AuditListActivity open(int fid) {
        // An explicit intent carrying the family id as the fid extra.
        return Robolectric.buildActivity(AuditListActivity.class, new Intent(TestApp.app(), AuditListActivity.class).putExtra("fid", fid)).setup().get();
    }

    /** Taps agree or refuse on the applicant's row and waits for the reloaded row to show the result. */
    private static void decide(AuditListActivity a, U applicant, int button) {
        // A one-element array lets the lambda hand back the row it found. The lookup is repeated
        // because the list fills after a load.
        View[] row = new View[1];
        TestApp.idleUntil(() -> (row[0] = FamilyFixture.row(a.findViewById(R.id.rv_audit), R.id.tv_nick_name, applicant.account)) != null);
        row[0].findViewById(button).performClick();
        // The row is looked up again rather than reused, because the list reloads after the tap.
        // iv_audit_status becoming visible marks that the decision is shown.
        TestApp.idleUntil(() -> FamilyFixture.row(a.findViewById(R.id.rv_audit), R.id.tv_nick_name, applicant.account)
                .findViewById(R.id.iv_audit_status).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ownerApprovesOneApplicantAndRefusesAnother() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U yes = FamilyFixture.user(2);
        TestApp.call(FamilyFixture.api().applyJoin(fid, "想加入"));
        // A second applicant, created after the first one applied, applies with an empty message.
        U no = FamilyFixture.user(1);
        TestApp.call(FamilyFixture.api().applyJoin(fid, ""));
        // The signed-in account is switched back to the owner before the list is opened, since
        // only the owner reviews requests.
        FamilyFixture.as(owner);
        AuditListActivity a = open(fid);
        decide(a, yes, R.id.tv_agree);
        assertEquals("操作成功", TestApp.latestToast());
        decide(a, no, R.id.tv_refuse);
        // Read as the owner: role 0 for the accepted member and -1 for the refused one.
        assertEquals(0, TestApp.call(FamilyFixture.api().getFamilyUserInfo(fid, yes.uid)).getRole());
        assertEquals(-1, TestApp.call(FamilyFixture.api().getFamilyUserInfo(fid, no.uid)).getRole());
    }

    @Test
    public void approvedMembersWelcomeAppearsInTheFamilyChat() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        TestApp.call(FamilyFixture.api().applyJoin(fid, "想加入"));
        FamilyFixture.as(owner);
        decide(open(fid), member, R.id.tv_agree);
        ConversationGroupActivity room = FamilyFixture.room(fid);
        // The welcome row names the member's account. All row texts are searched together as one
        // string.
        TestApp.idleUntil(() -> Chats.texts(room).toString().contains("欢迎" + member.account + "加入家族"));
    }

    @Test
    public void noApplicationsShowsTheEmptyView() {
        int fid = FamilyFixture.found(FamilyFixture.user(1));
        AuditListActivity a = open(fid);
        // With no requests, the list is hidden and the empty view is shown in its place.
        TestApp.idleUntil(() -> a.findViewById(R.id.rv_audit).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
    }
}
