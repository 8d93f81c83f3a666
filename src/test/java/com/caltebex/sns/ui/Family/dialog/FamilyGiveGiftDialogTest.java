/*
 * Follows a family member from the free-gift prompt that appears on entering the family room,
 * through the gift dialog, to giving the day's free rose to the family owner. The owner's point
 * balance of 5 afterwards shows that the gift's value reached the recipient. Row lookups in the
 * recipient list are retried through idleUntil because that list fills asynchronously.
 */
package com.caltebex.sns.ui.Family.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.Family.FamilyFixture.U;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyGiveGiftDialogTest {

    @Test
    public void freeGiftOfTheDayIsGivenToAMemberFromTheBackpack() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        // The room is opened as the member, so the owner is the one left to receive the gift.
        FamilyFixture.as(member);
        FamilyFixture.room(fid);
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof FamilyGiveGiftDialog);
        assertEquals("玫瑰×1", ((TextView) FamilyFixture.dialog().findViewById(R.id.tv_gift_name)).getText().toString());
        // Sending from the prompt opens the gift dialog on its backpack tab, where the free rose
        // is held.
        FamilyFixture.dialog().findViewById(R.id.tv_send).performClick();

        Dialog gifts = FamilyFixture.dialog();
        TestApp.idleUntil(() -> gifts.findViewById(R.id.ll_knapsack_list).getVisibility() == View.VISIBLE);
        gifts.findViewById(R.id.ll_select_user).performClick();
        // A one-element array lets the lambda store the row it finds, since a lambda cannot assign
        // a local variable.
        View[] row = new View[1];
        TestApp.idleUntil(() -> (row[0] = FamilyFixture.row(gifts.findViewById(R.id.rv_user_list), R.id.tv_nick_name, owner.account)) != null);
        row[0].findViewById(R.id.cl_select_user).performClick();
        gifts.findViewById(R.id.tv_send_gift).performClick();
        TestApp.idleUntil(() -> "赠送礼物成功！".equals(TestApp.latestToast()));
        // Switching back to the owner makes queryIntegral read the recipient's points rather than
        // the giver's.
        FamilyFixture.as(owner);
        assertEquals(5, TestApp.call(FamilyFixture.api().queryIntegral(0)).getBalance());
    }
}
