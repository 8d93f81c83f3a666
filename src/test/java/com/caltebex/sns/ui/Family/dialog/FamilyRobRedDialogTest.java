/*
 * Sets up a red packet through the API and checks that a member entering the room is offered it,
 * can open it and can reach its details. The owner gains points from the member's free gift,
 * converts 5 of them to diamonds and sends 4 diamonds in 2 packets. The member's grab therefore
 * shows "2钻", and the details link starts FamilyRedLuckyActivity carrying the packet id.
 */
package com.caltebex.sns.ui.Family.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.Family.FamilyRedLuckyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyRobRedDialogTest {

    @Test
    public void packetWaitingInTheRoomIsGrabbedAndItsDetailsOpen() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        // The member's free gift gives the owner the 5 points that are converted to diamonds
        // below.
        FamilyFixture.freeGift(member, owner, fid);
        FamilyFixture.as(owner);
        TestApp.call(FamilyFixture.api().convertDiamond(5));
        // This sends 4 diamonds in 2 packets with an empty message, and the returned id is later
        // matched against the details intent.
        int rid = TestApp.call(FamilyFixture.api().sendRedPack(fid, 4, 2, ""));
        FamilyFixture.as(member);
        FamilyFixture.room(fid);
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof FamilyRobRedDialog);
        FamilyFixture.dialog().findViewById(R.id.tv_open).performClick();
        // The wait covers both the dialog switch and the amount, since the opened dialog is shown
        // before its amount is filled in.
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof FamilyOpenRedDialog
                && "2钻".equals(((TextView) FamilyFixture.dialog().findViewById(R.id.tv_diamond)).getText().toString()));
        FamilyFixture.dialog().findViewById(R.id.tv_look_detail).performClick();
        Intent detail = TestApp.nextStarted();
        assertEquals(FamilyRedLuckyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rid, detail.getIntExtra("rid", 0));
    }
}
