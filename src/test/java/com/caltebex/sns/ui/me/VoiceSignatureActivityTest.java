/*
 * Tests VoiceSignatureActivity recording, with the main looper's clock standing in for time. open
 * grants permissions and waits for the sample text from the server. record taps the record button,
 * advances the clock and taps again, so the take lasts the seconds passed. A six-second take can
 * be saved and uploaded to a voice/ URL, a two-second take is refused with a toast and no save
 * row, and a 63-second take is still kept.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoiceSignatureActivityTest {

    private VoiceSignatureActivity open() {
        TestApp.grantPermissions();
        Me.user(2);
        VoiceSignatureActivity activity = Robolectric.buildActivity(VoiceSignatureActivity.class).setup().get();
        // The sample text is loaded asynchronously, so later asserts on it need this wait.
        TestApp.idleUntil(() -> !TestApp.text(activity, R.id.tv_for_example_content).isEmpty());
        return activity;
    }

    /** Taps the record button, lets the given seconds pass and taps it again to stop. */
    private void record(VoiceSignatureActivity activity, int seconds) {
        TestApp.click(activity, R.id.iv_voice);
        // Robolectric leaves the window's visibility at GONE, which keeps a Chronometer from ticking
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // idleFor runs every main-looper task due within the interval, so the Chronometer's ticks
        // advance as if that many seconds of recording had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TestApp.click(activity, R.id.iv_voice);
    }

    @Test
    public void recordsAndUploadsTheVoiceIntro() {
        VoiceSignatureActivity activity = open();
        assertEquals("你好，很高兴在这里遇见你", TestApp.text(activity, R.id.tv_for_example_content));
        // Tapping replace must change the sample to the second text.
        TestApp.click(activity, R.id.tv_replace_content);
        assertEquals("我喜欢旅行和美食，你呢？", TestApp.text(activity, R.id.tv_for_example_content));
        record(activity, 6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_voice_save).getVisibility());
        TestApp.click(activity, R.id.ll_voice_save);
        TestApp.idleUntil(activity::isFinishing);
        assertEquals("上传成功", TestApp.latestToast());
        // The URL doubles as the assertion message, so a failure prints what was stored.
        assertTrue(Me.profile().getVoiceMessageUrl(), Me.profile().getVoiceMessageUrl().contains("voice/"));
    }

    @Test
    public void aTakeUnderFiveSecondsIsThrownAway() {
        VoiceSignatureActivity activity = open();
        record(activity, 2);
        assertEquals("为了更好的展示自己，请录制至少五秒钟的签名哦！", TestApp.latestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_voice_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTakeOverAMinuteIsKept() {
        VoiceSignatureActivity activity = open();
        // Even past a minute the take must leave the save row visible.
        record(activity, 63);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_voice_save).getVisibility());
    }
}
