/*
 * Drives a system-message action into the main screen and checks the offer dialog it raises. The
 * description comes from the action's JSON payload. On an account that never recharged, the look
 * button only gives a toast saying the draws are used up. The close button dismisses the dialog.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.utils.MessageActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopUpDiscountDialogTest {

    @Test
    public void aLuckDrawActionShowsTheOfferAndWithoutARechargeThereIsNoDraw() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        // a system message segment with the "luckDraw" action, as the message screens hand it on
        MessageActionUtil.MessageActionUtil(main, "luckDraw", "{\"imgUrl\":\"http://127.0.0.1/offer.png\",\"desc\":\"今日充值享优惠\"}");
        // The action opens the dialog asynchronously, so the test idles until it is the latest
        // dialog before reading its fields.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TopUpDiscountDialog);
        Dialog offer = MoneyUi.dialog();
        assertEquals("今日充值享优惠", MoneyUi.text(offer, R.id.tv_desc));

        offer.findViewById(R.id.tv_look).performClick();
        TestApp.idleUntil(() -> "抽奖次数已用完".equals(TestApp.latestToast()));
        offer.findViewById(R.id.iv_close).performClick();
        assertFalse(offer.isShowing());
    }
}
