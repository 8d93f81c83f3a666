package com.caltebex.sns.ui.GameActivity.tmqq;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmqqDrawLotteryDialogTest {

    @Test
    public void showsThePrizeWon() {
        // the extras ActivityLotteryDialog puts when the wheel stops
        Intent intent = new Intent(TestApp.app(), TmqqDrawLotteryDialog.class).putExtra("prizeName", "语音通话3分钟")
                .putExtra("prizeType", 1).putExtra("desc", "与小鹿表白");
        TmqqDrawLotteryDialog d = Robolectric.buildActivity(TmqqDrawLotteryDialog.class, intent).setup().get();
        assertEquals("语音通话3分钟", TestApp.text(d, R.id.tv_prize_name));
        assertEquals("获得了语音通话3分钟", TestApp.text(d, R.id.tv_prize_remark));
        assertEquals("与小鹿表白", TestApp.text(d, R.id.tv_prize_desc));
    }
}
