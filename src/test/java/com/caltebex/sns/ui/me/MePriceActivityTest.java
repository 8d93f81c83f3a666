/*
 * Checks MePriceActivity against prices held by the server. A text price saved as 2 must show as
 * "2钻/条消息", with voice at 0. Picking rows from the voice and video option dialogs must update both
 * the label and the stored profile: index 2 of the voice list gives 5 per minute and index 11 of
 * the video list gives 50.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MePriceActivityTest {

    @Test
    public void pricesAreShownAndPicked() {
        Me.user(2);
        TestApp.call(SnsRepository.getInstance().getUserService().modifyPriceMesg(2));
        MePriceActivity activity = Robolectric.buildActivity(MePriceActivity.class).setup().get();
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tv_text_price).equals("2钻/条消息"));
        assertEquals("0钻/分钟", TestApp.text(activity, R.id.tv_voice_price));

        Me.clickText(activity.getWindow().getDecorView(), "语音价格设置");
        Me.pick(Me.dialog(), R.id.lv_option, 2);
        TestApp.idleUntil(() -> "设置价格为5钻/分钟".equals(TestApp.latestToast()));
        assertEquals("5钻/分钟", TestApp.text(activity, R.id.tv_voice_price));
        assertEquals(5, Me.profile().getPriceVoice());

        Me.clickText(activity.getWindow().getDecorView(), "视频价格设置");
        Me.pick(Me.dialog(), R.id.lv_option, 11);
        // The video case checks only the stored profile value, waiting until the saved price
        // reaches 50.
        TestApp.idleUntil(() -> Me.profile().getPriceVideo() == 50);
    }
}
