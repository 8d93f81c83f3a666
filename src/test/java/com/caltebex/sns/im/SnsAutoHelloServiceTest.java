/*
 * Runs SnsAutoHelloService against a signed-in user who has a saved greeting recording and a saved
 * greeting text. It then waits until at least one greeting counts as sent. The recording is a tiny
 * file in the per-user record folder, and the Robolectric media player shadow is told it lasts
 * 3000 ms. The text is a row in the sayHello table. The service is always stopped and the file
 * deleted in finally, and the test ends by checking the stopped flag.
 */
package com.caltebex.sns.im;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Environment;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.utils.MyDataHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SnsAutoHelloServiceTest {

    @Test
    public void greetsServerUsersWithSavedRecordingAndText() throws Exception {
        // A second account is created first, so the signed-in user created next has someone to
        // greet.
        Chats.user(TestApp.newAccount(), 2);
        Chats.user(TestApp.newAccount(), 1);
        // A recording and a greeting text saved where MyRecordActivity and SayHelloTextSettingActivity keep them.
        File wav = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/Record/" + SnsRepository.getInstance().getId() + "/", "hello.wav");
        wav.getParentFile().mkdirs();
        // Three bytes stand in for audio. Only the file's existence and the duration registered
        // below matter to playback under Robolectric.
        Files.write(wav.toPath(), new byte[]{1, 2, 3});
        // Without media info for this path, the shadow player cannot report a duration, here 3000
        // ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ContentValues text = new ContentValues();
        text.put("uid", SnsRepository.getInstance().getId());
        text.put("sayHelloContent", "你好呀");
        // The greeting text is stored by uid in the sayHello table of sns.db, opened with version
        // 1 through MyDataHelper.
        new MyDataHelper(TestApp.app(), "sns.db", null, 1).getWritableDatabase().insert("sayHello", null, text);
        SnsAutoHelloService service = SnsAutoHelloService.getInstance();
        try {
            service.startAutoHello(TestApp.app());
            // Waits until the service's own count of sent greetings rises above zero.
            TestApp.idleUntil(() -> service.getSendSuccessCount() > 0);
        } finally {
            // Stops the service and deletes the file even if the wait fails, so neither leaks into
            // later tests.
            service.stopAutoHello();
            wav.delete();
        }
        assertTrue(service.isStop());
    }
}
