/*
 * Checks the state screen for a request to buy a user's wx code, seen from both ends of one order.
 * An owner sets a wx code, and an asker recharges and buys it. The same order id is then opened
 * twice. As the asker, the screen shows the owner, gift, price and pending state. After the
 * session switches to the owner, it shows the asker with the incoming wording.
 */
package com.caltebex.sns.ui.askForWx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskForWxStateActivityTest {

    /** As the ask-for-WeChat records and chat cards open it: the order id. */
    private static AskForWxStateActivity open(int orderId) {
        Intent intent = new Intent(TestApp.app(), AskForWxStateActivity.class).putExtra("intOrderId", orderId);
        AskForWxStateActivity a = Robolectric.buildActivity(AskForWxStateActivity.class, intent).setup().get();
        // The screen fills asynchronously; a non-empty state label marks the order as loaded, so
        // every field can be read once this returns.
        TestApp.idleUntil(() -> !TestApp.text(a, R.id.tv_state).isEmpty());
        return a;
    }

    @Test
    public void bothSidesSeeTheRequestWithItsGiftAndState() {
        String ownerName = TestApp.newAccount();
        LoginToken owner = TestApp.signInComplete(ownerName, 2);
        TestApp.call(SnsRepository.getInstance().getUserService().modifyWxCode("wx_" + ownerName));
        String askerName = TestApp.newAccount();
        LoginToken asker = TestApp.signInComplete(askerName, 1);
        MoneyUi.recharge(asker, 3);
        // The service returns the order id as a string while the screen takes an int extra, hence
        // the parse.
        int orderId = Integer.parseInt(TestApp.call(SnsRepository.getInstance().getWeiXinService().buyWeiXinCode(101, owner.getUserInfo().getId())).getOrderId());

        AskForWxStateActivity sent = open(orderId);
        assertEquals(ownerName, TestApp.text(sent, R.id.tv_nick_name));
        assertEquals("向TA赠送礼物", TestApp.text(sent, R.id.tv_content));
        assertEquals("微信礼盒", TestApp.text(sent, R.id.tv_gift_name));
        assertEquals("200钻石", TestApp.text(sent, R.id.tv_price));
        assertEquals("待处理", TestApp.text(sent, R.id.tv_state));

        // Switches the session to the owner without a new sign-in, so the same order is read from
        // the receiving side.
        SnsRepository.getInstance().loginSuccess(owner, TestApp.app());
        AskForWxStateActivity received = open(orderId);
        assertEquals(askerName, TestApp.text(received, R.id.tv_nick_name));
        assertEquals("向你赠送礼物", TestApp.text(received, R.id.tv_content));
    }
}
