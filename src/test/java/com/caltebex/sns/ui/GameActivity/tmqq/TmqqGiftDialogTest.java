package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmqqGiftDialogTest {

    @Test
    public void showsTheGiftSentAndItsLoveThenCloses() {
        // the extras TmqqDialog puts after a gift is sent
        Intent intent = new Intent(TestApp.app(), TmqqGiftDialog.class).putExtra("giftName", "棒棒糖")
                .putExtra("giftImg", "http://127.0.0.1/gift/2.png").putExtra("giftValue", 20);
        TmqqGiftDialog d = Robolectric.buildActivity(TmqqGiftDialog.class, intent).setup().get();
        assertEquals("棒棒糖", TestApp.text(d, R.id.tv_gift_name));
        assertEquals("+20心动值", TestApp.text(d, R.id.tv_gift_value));
        MoneyUi.click(d.getWindow().getDecorView(), "关闭");
        assertTrue(d.isFinishing());
    }
}
