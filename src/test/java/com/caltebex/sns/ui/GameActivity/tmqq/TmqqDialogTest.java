/*
 * Exercises the TMQQ panel opened for a partner's uid. open waits until the gift list has bound
 * position 2, and gift fetches row views from that list. In the first test the boy sends position
 * 1's gift five times: each send adds 20 and shows TmqqGiftDialog, and the fifth completes a round
 * of 100. That resets the counter, adds a draw and shows TmqqUpdateDialog. The second test checks
 * the locked grade-2 gift and the recharge path when the sender lacks diamonds.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmqqDialogTest {

    /** The panel as a private chat opens it for its partner, once the couple's card and gifts are in. */
    static TmqqDialog open(int partnerUid) {
        // The extra is the partner's uid, which is the girl in both tests.
        Intent intent = new Intent(TestApp.app(), TmqqDialog.class).putExtra("uid", partnerUid);
        TmqqDialog d = Robolectric.buildActivity(TmqqDialog.class, intent).setup().get();
        RecyclerView gifts = d.findViewById(R.id.rv_gift_list);
        // Position 2 is the highest gift position the tests touch.
        TestApp.idleUntil(() -> gifts.findViewHolderForAdapterPosition(2) != null);
        return d;
    }

    private static View gift(TmqqDialog d, int position) {
        // findViewHolderForAdapterPosition gives null for an unbound position, so this relies on
        // open having waited for the list.
        return ((RecyclerView) d.findViewById(R.id.rv_gift_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void giftsFillTheRoundAndAFullRoundIsAnActionWithADraw() {
        String girlName = TestApp.newAccount();
        LoginToken girl = TestApp.signInComplete(girlName, 2);
        LoginToken boy = TestApp.signInComplete(TestApp.newAccount(), 1);
        // This sets the repository's user sex to 1, the same value the boy's sign-in passed.
        SnsRepository.getInstance().setUserSex(1);
        MoneyUi.recharge(boy, 2);
        TmqqDialog d = open(girl.getUserInfo().getId());
        assertEquals("等级1", TestApp.text(d, R.id.tv_now_level));
        assertEquals("暧昧男女", TestApp.text(d, R.id.tv_now_name));
        assertEquals(girlName, TestApp.text(d, R.id.tv_girl_username));
        assertEquals("0/50", TestApp.text(d, R.id.tv_boy_cardiac_value));
        TextView send = gift(d, 1).findViewById(R.id.tv_send_gift);
        assertEquals("表白她", send.getText().toString());

        // First gift: 0 plus 20 gives "20/50".
        send.performClick();
        TestApp.idleUntil(() -> "20/50".equals(TestApp.text(d, R.id.tv_boy_cardiac_value)));
        Intent shown = TestApp.nextStarted();
        assertEquals(TmqqGiftDialog.class.getName(), shown.getComponent().getClassName());
        TmqqGiftDialog giftShown = Robolectric.buildActivity(TmqqGiftDialog.class, shown).setup().get();
        assertEquals("棒棒糖", TestApp.text(giftShown, R.id.tv_gift_name));
        assertEquals("+20心动值", TestApp.text(giftShown, R.id.tv_gift_value));
        // Sends two to four bring the round's sum to 80; each still shows the gift screen, and no
        // round ends yet.
        for (int i = 0; i < 3; i++) {
            gift(d, 1).findViewById(R.id.tv_send_gift).performClick();
            assertEquals(TmqqGiftDialog.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        }
        // The fifth gift makes 100 and ends the round: the counter resets to "0/50", a draw is
        // added and the action count becomes 1.
        gift(d, 1).findViewById(R.id.tv_send_gift).performClick();
        TestApp.idleUntil(() -> "剩余1次".equals(TestApp.text(d, R.id.tv_number_of_draws)));
        assertEquals("0/50", TestApp.text(d, R.id.tv_boy_cardiac_value));
        assertEquals("已表白1次", TestApp.text(d, R.id.tv_already_number_of_executions));
        Intent action = TestApp.nextStarted();
        assertEquals(TmqqUpdateDialog.class.getName(), action.getComponent().getClassName());
        TmqqUpdateDialog actionShown = Robolectric.buildActivity(TmqqUpdateDialog.class, action).setup().get();
        assertEquals("本轮心动值累加超过100\n成功表白一次！", TestApp.text(actionShown, R.id.tv_desc));
        assertEquals(View.GONE, actionShown.findViewById(R.id.tv_now_grade).getVisibility());
    }

    @Test
    public void lockedGiftsCantBeSentAndWithoutDiamondsRechargeOpens() {
        LoginToken girl = TestApp.signInComplete(TestApp.newAccount(), 2);
        // This account is not recharged, so sending gift 0 must fail for want of diamonds.
        TestApp.signInComplete(TestApp.newAccount(), 1);
        TmqqDialog d = open(girl.getUserInfo().getId());
        // Position 2 unlocks at grade 2, and the couple is at grade 1, so its overlay shows and
        // its send button is disabled.
        assertEquals(View.VISIBLE, gift(d, 2).findViewById(R.id.fl_locking).getVisibility());
        assertEquals("等级2解锁", MoneyUi.text(gift(d, 2), R.id.tv_unlock_conditions));
        assertFalse(gift(d, 2).findViewById(R.id.tv_send_gift).isEnabled());

        gift(d, 0).findViewById(R.id.tv_send_gift).performClick();
        TestApp.idleUntil(() -> "钻石不足，请充值".equals(TestApp.latestToast()));
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
