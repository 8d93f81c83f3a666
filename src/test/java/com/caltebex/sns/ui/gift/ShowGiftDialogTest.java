/*
 * Drives the gift picker opened from another user's profile. openFromProfile builds the profile,
 * taps its gift button and waits until the grid has a second item and the balance label shows the
 * expected text. It then clears the record of started activities. One test sends with an empty
 * balance and expects the server's refusal toast and a recharge screen. The other recharges, sends
 * the second gift, and checks the shown balance, the server balance, and that the latest private
 * message to the target is a gift message.
 */
package com.caltebex.sns.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class ShowGiftDialogTest {

    /** The gift picker as a profile's gift button opens it, once the gifts and the balance are in. */
    static Dialog openFromProfile(String userId, String balance) {
        Intent intent = new Intent(TestApp.app(), UserInfoActivity.class).putExtra("userId", userId);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TestApp.settle();
        TestApp.click(profile, R.id.tvGift);
        Dialog d = MoneyUi.dialog();
        RecyclerView gifts = d.findViewById(R.id.rv_gift);
        // Position 1 must exist because the sending test taps it. The balance condition keeps
        // callers from acting before the label shows its expected value, such as "60" after one
        // recharge.
        TestApp.idleUntil(() -> gifts.findViewHolderForAdapterPosition(1) != null && balance.equals(MoneyUi.text(d, R.id.tv_package_diamond_count)));
        // Clearing here means nextStarted later returns only what the send click launched, not
        // anything opened while the profile was set up.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        return d;
    }

    @Test
    public void withNoDiamondsSendingShowsTheServerMessageAndOpensRecharge() {
        String target = TestApp.signInComplete(TestApp.newAccount(), 2).getUserInfo().getUserId();
        TestApp.signInComplete(TestApp.newAccount(), 1);
        Dialog d = openFromProfile(target, "0");
        // On a fresh account the package tab shows its empty view; tv_gift then switches back to
        // the gift tab before sending.
        d.findViewById(R.id.tv_package_gift).performClick();
        TestApp.idleUntil(() -> d.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        d.findViewById(R.id.tv_gift).performClick();
        d.findViewById(R.id.btn_send_not_mike).performClick();
        TestApp.idleUntil(() -> "钻石不足，请充值".equals(TestApp.latestToast()));
        assertEquals(RechargeNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sendingTheChosenGiftChargesItAndPutsItInTheChat() {
        String target = TestApp.signInComplete(TestApp.newAccount(), 2).getUserInfo().getUserId();
        LoginToken me = TestApp.signInComplete(TestApp.newAccount(), 1);
        MoneyUi.recharge(me, 1);
        Dialog d = openFromProfile(target, "60");
        ((RecyclerView) d.findViewById(R.id.rv_gift)).findViewHolderForAdapterPosition(1).itemView.performClick();
        d.findViewById(R.id.btn_send_not_mike).performClick();
        TestApp.idleUntil(() -> "赠送礼物成功！".equals(TestApp.latestToast()));
        // One recharge gave 60 diamonds and sending the second gift leaves 40, so that gift costs
        // 20; the label and the server must agree.
        assertEquals("40", MoneyUi.text(d, R.id.tv_package_diamond_count));
        assertEquals(40, TestApp.call(SnsRepository.getInstance().getUserService().balance(0L)).getDiamonds());

        // A one-element array lets the anonymous callback hand the message out, since a captured
        // local must be effectively final. onError leaves it null, so only a successful read ends
        // the wait.
        Object[] last = new Object[1];
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, target, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                last[0] = messages.get(0).getContent();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        TestApp.idleUntil(() -> last[0] != null);
        assertTrue(last[0] instanceof GiftMessage);
    }
}
