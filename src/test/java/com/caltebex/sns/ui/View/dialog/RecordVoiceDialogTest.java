/*
 * Robolectric tests of the one-key greeting dialog opened from the message tab of MainActivity.
 * The helper signs in a sex-1 account and then a sex-2 sender, and saves a stub recording with a
 * registered 6 s duration in the sender's folder. It opens the dialog, waits for the title that
 * counts recipients, and picks the recording through SelectRecordDialog. One test sends the
 * greeting and waits for the completion toast. The other starts playback, resets it, and checks
 * the progress view and the play icon.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.selectRecord.SelectRecordDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordVoiceDialogTest {

    /** Opens the one-key greeting from the message tab and picks a saved 6 s recording in it. */
    private static Dialog greetingWithASavedRecording() throws Exception {
        TestApp.signInComplete(TestApp.newAccount(), 1); // someone to greet
        // This second account is the sender, and its id names the record folder below.
        TestApp.signInComplete(TestApp.newAccount(), 2);
        File dir = new File(Environment.getExternalStorageDirectory(), "XinPan/Record/" + SnsRepository.getInstance().getId());
        dir.mkdirs();
        File wav = new File(dir, "hello.wav");
        // The bytes are never decoded; ShadowMediaPlayer answers with the info registered for this
        // path.
        Files.write(wav.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        // what the phone's decoder would read from it: 6 s of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_message);
        TestApp.settle();
        TestApp.click(main, R.id.tvOnekeyGreeting);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RecordVoiceDialog);
        Dialog greet = MoneyUi.dialog();
        // The title loads asynchronously; the next check requires a recipient count other than 0,
        // so the first account was found.
        TestApp.idleUntil(() -> MoneyUi.text(greet, R.id.tvTitle).startsWith("同时向最新进入的"));
        assertTrue(!MoneyUi.text(greet, R.id.tvTitle).startsWith("同时向最新进入的0个"));

        greet.findViewById(R.id.ll_my_record).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectRecordDialog);
        RecyclerView records = MoneyUi.dialog().findViewById(R.id.rv_list);
        TestApp.idleUntil(() -> records.findViewHolderForAdapterPosition(0) != null);
        // Tapping cl_item picks the recording for the greeting dialog.
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_item).performClick();
        return greet;
    }

    @Test
    public void aSavedRecordingIsPickedAndSentAsAGreetingToTheNewestUsers() throws Exception {
        Dialog greet = greetingWithASavedRecording();
        greet.findViewById(R.id.tvSubmit).performClick();
        // The submit label switches to "发送中" as soon as it is pressed.
        assertEquals("发送中", MoneyUi.text(greet, R.id.tvSubmit));
        // With the single recipient, the title reports one success and zero failures.
        TestApp.idleUntil(() -> MoneyUi.text(greet, R.id.tvTitle).startsWith("消息发送成功:1,失败:0"));
        // The loop stops as soon as the dialog is no longer showing, and it never runs more than
        // 60 rounds.
        for (int i = 0; i < 60 && greet.isShowing(); i++) TestApp.settle(); // one greeting a second, up to 10 users
        assertEquals("发送完成", TestApp.latestToast());
    }

    @Test
    public void resetDuringPlaybackStopsTheProgressAndShowsPlayAgain() throws Exception {
        Dialog greet = greetingWithASavedRecording();
        greet.findViewById(R.id.ivPlay).performClick();
        // After 2 s of playback the progress field reads 2, one step per second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The progress view is checked through its private "progress" field, read by reflection.
        assertEquals(2, (int) ReflectionHelpers.getField(greet.findViewById(R.id.cpv_progress), "progress"));
        greet.findViewById(R.id.tvCancel).performClick();
        // Had playback kept running, 3 more seconds would take progress to 5; reading 0 shows the
        // reset stopped it and cleared it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, (int) ReflectionHelpers.getField(greet.findViewById(R.id.cpv_progress), "progress"));
        // The play button is back to the ic_play icon, so the dialog no longer shows playback as
        // running.
        assertEquals(R.mipmap.ic_play, Shadows.shadowOf(((ImageView) greet.findViewById(R.id.ivPlay)).getDrawable()).getCreatedFromResId());
    }
}
