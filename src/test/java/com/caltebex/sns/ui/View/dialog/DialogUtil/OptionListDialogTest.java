/*
 * Robolectric test of the option-list dialog on MePriceActivity. Tapping the text-price row opens
 * three options. Picking position 2 closes the dialog, shows a toast for 2 diamonds per message
 * and stores priceMesg 2 on the server.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.me.MePriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionListDialogTest {

    @Test
    public void pickingAMessagePriceSavesIt() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        MePriceActivity price = Robolectric.buildActivity(MePriceActivity.class).setup().get();
        TestApp.settle();
        // MoneyUi.click finds the row by its label text within the content view.
        MoneyUi.click(price.findViewById(android.R.id.content), "文字价格设置");
        Dialog d = MoneyUi.dialog();
        ListView options = d.findViewById(R.id.lv_option);
        assertEquals(3, options.getCount());
        // performItemClick(view, position, id) with position and id 2 picks the third option,
        // which in this list means a price of 2.
        options.performItemClick(options.getChildAt(2), 2, 2);
        assertFalse(d.isShowing());
        TestApp.idleUntil(() -> "设置价格为2钻/条消息".equals(TestApp.latestToast()));
        // myUserInfo(0L) reads the stored profile back to confirm the price was saved, not just
        // shown.
        assertEquals(2, TestApp.call(SnsRepository.getInstance().getUserService().myUserInfo(0L)).getPriceMesg());
    }
}
