/*
 * Drives the TMQQ lottery panel for a couple with exactly one draw. coupleWithADraw signs in a
 * girl and then a boy, recharges the boy and has him give five gifts of id 2 to the girl. open
 * starts the panel at grade 1 for her and waits for "剩余1次". One test spins, advances the main
 * looper past the animation and checks the prize screen, the spent draw and the diamond balance.
 * The other picks grade 2 from the spinner popup and expects the server to refuse it.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityLotteryDialogTest {

    /** A couple with one draw: the boy's gifts fill a round. Returns the girl's uid. */
    private static int coupleWithADraw() {
        int girl = TestApp.signInComplete(TestApp.newAccount(), 2).getUserInfo().getId();
        // Signed in last, the boy is the account that the following calls act for.
        LoginToken boy = TestApp.signInComplete(TestApp.newAccount(), 1);
        MoneyUi.recharge(boy, 2);
        // Gift 2 is the 棒棒糖 worth 20 in the other tmqq tests, so five of them make 100, one full
        // round and therefore one draw.
        for (int i = 0; i < 5; i++) TestApp.call(SnsRepository.getInstance().getLuckyDrawService().giveGift(girl, 2));
        return girl;
    }

    /** As the TMQQ panel opens it: the partner and the couple's grade. */
    private static ActivityLotteryDialog open(int toUid) {
        Intent intent = new Intent(TestApp.app(), ActivityLotteryDialog.class).putExtra("grade", 1).putExtra("toUid", toUid);
        ActivityLotteryDialog d = Robolectric.buildActivity(ActivityLotteryDialog.class, intent).setup().get();
        // Waiting for the remaining count makes both tests start from a loaded panel that shows
        // the single draw.
        TestApp.idleUntil(() -> "剩余1次".equals(TestApp.text(d, R.id.tv_remaining_times)));
        return d;
    }

    @Test
    public void drawingSpinsToThePrizeAndShowsIt() {
        ActivityLotteryDialog d = open(coupleWithADraw());
        assertEquals("等级1：暧昧男女", TestApp.text(d, R.id.tv_spinner));
        assertEquals("5钻石", TestApp.text(d, R.id.tv_prize0));
        assertEquals("棒棒糖×1", TestApp.text(d, R.id.tv_prize5));

        TestApp.click(d, R.id.tv_start_lottery);
        TestApp.idleUntil(() -> !d.findViewById(R.id.tv_start_lottery).isEnabled()); // the draw's answer starts the spin
        // The spin runs on main-looper timers, and advancing 8 seconds of fake time lets it stop
        // and start the prize screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent prize = TestApp.nextStarted();
        assertEquals(TmqqDrawLotteryDialog.class.getName(), prize.getComponent().getClassName());
        // The prize screen is built from the started intent, so its text comes from that intent's
        // extras.
        TmqqDrawLotteryDialog won = Robolectric.buildActivity(TmqqDrawLotteryDialog.class, prize).setup().get();
        assertEquals("获得了5钻石", TestApp.text(won, R.id.tv_prize_remark));
        assertEquals(3, prize.getIntExtra("prizeType", 0));
        // The spent draw brings the count to 0 once the panel refreshes.
        TestApp.idleUntil(() -> "剩余0次".equals(TestApp.text(d, R.id.tv_remaining_times)));
        // This is the boy's diamond total after the recharge, the five gifts and the 5-diamond
        // prize.
        assertEquals(235, TestApp.call(SnsRepository.getInstance().getUserService().balance(0L)).getDiamonds());
    }

    @Test
    public void aHigherGradeChosenInTheSpinnerIsRefusedByTheServer() {
        ActivityLotteryDialog d = open(coupleWithADraw());
        TestApp.click(d, R.id.tv_spinner);
        PopupWindow grades = shadowOf(TestApp.app()).getLatestPopupWindow();
        MoneyUi.click(grades.getContentView(), "等级2：初牵小手");
        assertEquals("等级2：初牵小手", TestApp.text(d, R.id.tv_spinner));
        // Settling first lets pending work from the popup selection finish before the draw is
        // started.
        TestApp.settle();
        TestApp.click(d, R.id.tv_start_lottery);
        // The couple is at grade 1, as the panel showed, so the server rejects a draw at grade 2.
        TestApp.idleUntil(() -> "亲密等级不足".equals(TestApp.latestToast()));
    }
}
