/*
 * Covers the family red packet dialog, opened from a newly founded family's room after the
 * free-gift prompt is closed. send fills in the diamond total and the packet count, then taps
 * send. The tests check three refusals: too few diamonds per packet, too few diamonds held, and a
 * total too large for an int. Too few held also dismisses the dialog and starts recharge, and the
 * oversized total is treated like missing input.
 */
package com.caltebex.sns.ui.Family.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.im.ConversationGroupActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyRedDialogTest {

    private static void send(Dialog d, String price, String num) {
        ((EditText) d.findViewById(R.id.et_price)).setText(price);
        ((EditText) d.findViewById(R.id.et_num)).setText(num);
        d.findViewById(R.id.tv_send).performClick();
    }

    /** Founds a family, opens its room, closes the gift prompt and opens the red packet dialog. */
    private static Dialog redPacketDialogOfANewFamily() {
        int fid = FamilyFixture.found(FamilyFixture.user(1));
        ConversationGroupActivity room = FamilyFixture.room(fid);
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof FamilyGiveGiftDialog);
        // The prompt is closed first so that the dialog returned below is the red packet dialog
        // opened by imageRed.
        FamilyFixture.dialog().findViewById(R.id.tv_close).performClick();
        room.findViewById(R.id.imageRed).performClick();
        return FamilyFixture.dialog();
    }

    @Test
    public void packetNeedsADiamondEachAndTheDiamondsToFillIt() {
        Dialog red = redPacketDialogOfANewFamily();
        // 1 diamond shared by 2 packets gives less than one each, so this is refused at once; the
        // assertion runs without waiting.
        send(red, "1", "2");
        assertEquals("每个红包至少1钻石", TestApp.latestToast());
        // 10 over 2 gives 5 each and passes the per-packet rule, but the owner holds too few
        // diamonds, so the server's answer is awaited.
        send(red, "10", "2");
        TestApp.idleUntil(() -> "钻石不足，请充值".equals(TestApp.latestToast()));
        assertFalse(red.isShowing());
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCountBeyondTheIntRangeIsRefusedWithoutACrash() {
        Dialog red = redPacketDialogOfANewFamily();
        // The total exceeds Integer.MAX_VALUE, and the dialog answers with its empty-input toast
        // instead of throwing.
        send(red, "10000000000", "2");
        assertEquals("请输入钻石数和红包个数", TestApp.latestToast());
    }
}
