/*
 * Walks the owner through buying a gift in the family room. The gift button opens the dialog on
 * its backpack tab, where sending with no recipient chosen is refused. Switching to the shop tab,
 * picking the "棒棒糖" gift and choosing the member as recipient then sends a purchase. That purchase
 * fails for want of diamonds, which shows a toast and starts the recharge screen.
 */
package com.caltebex.sns.ui.Family.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.im.ConversationGroupActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowFamilyGiftDialogTest {

    @Test
    public void boughtGiftNeedsARecipientAndDiamonds() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        ConversationGroupActivity room = FamilyFixture.room(fid);
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof FamilyGiveGiftDialog);
        // The free-gift prompt is closed first so the next dialog looked up is the one opened by
        // the gift button.
        FamilyFixture.dialog().findViewById(R.id.tv_close).performClick();
        room.findViewById(R.id.imageGift).performClick();
        Dialog gifts = FamilyFixture.dialog();
        TestApp.idleUntil(() -> gifts.findViewById(R.id.ll_knapsack_list).getVisibility() == View.VISIBLE);
        // No recipient has been chosen yet, so the dialog refuses at once with a prompt asking
        // whom to give the gift to.
        gifts.findViewById(R.id.tv_send_gift).performClick();
        assertEquals("你要把礼物送给谁呢？", TestApp.latestToast());

        // This switches from the backpack to the shop tab, whose list holds the paid gifts.
        gifts.findViewById(R.id.tv_gif).performClick();
        // Unlike the recipient list below, the shop list is searched without a wait.
        FamilyFixture.row(gifts.findViewById(R.id.rv_gift_list), R.id.tv_gift_name, "棒棒糖").performClick();
        gifts.findViewById(R.id.ll_select_user).performClick();
        View[] row = new View[1];
        TestApp.idleUntil(() -> (row[0] = FamilyFixture.row(gifts.findViewById(R.id.rv_user_list), R.id.tv_nick_name, member.account)) != null);
        row[0].findViewById(R.id.cl_select_user).performClick();
        gifts.findViewById(R.id.tv_send_gift).performClick();
        // The purchase needs diamonds the owner does not have, so the answer is awaited before the
        // started recharge screen is checked.
        TestApp.idleUntil(() -> "钻石不足，请充值".equals(TestApp.latestToast()));
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
