/*
 * Tests the 5 to 45 second limits of SoundRecordingActivity, with the main looper's clock standing
 * in for time. A stop tap at 2 seconds only toasts the range. Four seconds later, 6 in all, the
 * next tap ends the take, shows the upload button and leaves 我的录音.wav in the account's record
 * folder. A second test lets 46 seconds pass with no stop tap; the take ends by itself, so upload
 * shows and back finishes.
 */
package com.caltebex.sns.ui.me.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundRecordingActivityTest {

    /**
     * idleFor advances the main-looper clock and runs the tasks due, so timers such as the
     * Chronometer's see that many seconds pass.
     */
    private static void recordFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void recordsFiveToFortyFiveSecondsIntoTheUsersFolder() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 2);
        SoundRecordingActivity activity = Robolectric.buildActivity(SoundRecordingActivity.class).setup().get();
        // Robolectric reports the window as GONE, which keeps the Chronometer from ticking
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The prefilled name becomes the file name with .wav appended.
        assertEquals("我的录音", TestApp.text(activity, R.id.et_record_name));
        TestApp.click(activity, R.id.iv_play);
        recordFor(2);
        TestApp.click(activity, R.id.iv_play);
        // 2 seconds is under the 5 second minimum, so this tap is refused; no new start tap
        // follows before the next stop.
        assertEquals("录制长度为5-45秒", TestApp.latestToast());
        recordFor(4);
        TestApp.click(activity, R.id.iv_play);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_upload).getVisibility());
        // The same per-account folder that MyRecordActivity lists.
        File dir = new File(Environment.getExternalStorageDirectory(), "XinPan/Record/" + SnsRepository.getInstance().getId());
        assertTrue(new File(dir, "我的录音.wav").exists());
        // settle runs pending main-thread work from the stop before upload is tapped.
        TestApp.settle();
        TestApp.click(activity, R.id.tv_upload);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAutomaticStopAtFortyFiveSecondsLetsTheUserLeave() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 2);
        SoundRecordingActivity activity = Robolectric.buildActivity(SoundRecordingActivity.class).setup().get();
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        TestApp.click(activity, R.id.iv_play);
        // 46 seconds passes the 45 second cap, so the recording must end without a second tap.
        recordFor(46);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_upload).getVisibility());
        TestApp.click(activity, R.id.iv_getBack);
        assertTrue(activity.isFinishing());
    }
}
