/*
 * Walks a newly signed-in user through profile completion: choose a sex, set a nickname, then set
 * or skip an avatar. Each test checks the profile the server then returns. The avatar path runs
 * the picture picker for real, feeds it a gallery photo, and answers the crop request that follows
 * with a JPEG written to the crop's output uri. A missing file makes the upload fail, and the user
 * must not get past that step.
 */
package com.caltebex.sns.ui.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.ui.MainActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics gives Bitmap real pixels, so compress writes a decodable JPEG for the upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletionActivityTest {

    /**
     * Reads the signed-in user's profile fresh from the server, with the current time as the
     * call's argument.
     */
    private static MyUserInfo me() {
        return TestApp.call(SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis()));
    }

    /** A new user who picked "woman", confirmed it and went on to the name step. */
    private static CompletionActivity womanAtTheNameStep() {
        // Choosing woman opens a confirmation dialog, which has to be accepted before the next
        // step.
        TestApp.signIn(TestApp.newAccount());
        CompletionActivity activity = Robolectric.buildActivity(CompletionActivity.class).setup().get();
        TestApp.click(activity, R.id.ivSexF);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        TestApp.click(activity, R.id.tvNext1);
        TestApp.settle();
        return activity;
    }

    @Test
    public void manTakesTheOfferedNameAndSkipsTheAvatar() {
        TestApp.signIn(TestApp.newAccount());
        CompletionActivity activity = Robolectric.buildActivity(CompletionActivity.class).setup().get();
        TestApp.click(activity, R.id.ivSexM);
        TestApp.click(activity, R.id.tvNext1);
        // The offered nickname is filled in asynchronously, so the test waits for the field to be
        // non-empty.
        TestApp.idleUntil(() -> !TestApp.text(activity, R.id.etNickName).isEmpty());
        String nickName = TestApp.text(activity, R.id.etNickName);
        TestApp.click(activity, R.id.tvNext2);
        assertEquals("跳过", TestApp.text(activity, R.id.tv_TitleRight));
        // Skipping the avatar still finishes setup, starts the main screen, and marks the profile
        // as initialized.
        TestApp.click(activity, R.id.tv_TitleRight);
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        MyUserInfo me = me();
        assertEquals(1, me.getSex());
        assertEquals(nickName, me.getNickName());
        assertEquals(1, me.getIsInit());
    }

    @Test
    public void womanTypesHerNameAndUploadsAnAvatar() throws Exception {
        CompletionActivity activity = womanAtTheNameStep();
        // Unlike the man's path, no nickname is offered here, so the field stays empty until the
        // test types one.
        assertEquals("", TestApp.text(activity, R.id.etNickName));
        ((EditText) activity.findViewById(R.id.etNickName)).setText("小红");
        TestApp.click(activity, R.id.tvNext2);
        // the picker hands back a photo from the gallery; the crop screen writes its square copy
        Intent crop = cropOfAPickedPhoto(activity);
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real JPEG is placed where the crop screen would have written its copy, and that file
        // is what gets uploaded.
        jpeg(new File(out.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        TestApp.idleUntil(() -> "上传成功".equals(TestApp.latestToast()));
        TestApp.click(activity, R.id.tvNext3);
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        MyUserInfo me = me();
        assertEquals(2, me.getSex());
        assertEquals("小红", me.getNickName());
        // The uploaded avatar's url is expected to point under headerImg/.
        assertTrue(me.getHeadImgUrl(), me.getHeadImgUrl().contains("headerImg/"));
    }

    @Test
    public void aWomanWhoseAvatarUploadFailsCannotGoOnWithIt() throws Exception {
        CompletionActivity activity = womanAtTheNameStep();
        ((EditText) activity.findViewById(R.id.etNickName)).setText("小红");
        TestApp.click(activity, R.id.tvNext2);
        Intent crop = cropOfAPickedPhoto(activity);
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the crop screen wrote nothing, so the transfer fails
        new File(out.getPath()).delete();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        TestApp.idleUntil(() -> "上传失败".equals(TestApp.latestToast()));
        TestApp.click(activity, R.id.tvNext3);
        TestApp.settle();
        // After a failed upload the next button starts no screen and the profile stays
        // uninitialized.
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
        assertEquals(0, me().getIsInit());
    }

    /** Taps the avatar, has the picker hand back a gallery photo and gives the crop request that follows. */
    private static Intent cropOfAPickedPhoto(CompletionActivity activity) throws Exception {
        TestApp.click(activity, R.id.ivHead);
        Intent pick = TestApp.nextStarted();
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, pick).setup().get();
        File photo = jpeg(new File(activity.getCacheDir(), "photo.jpg"));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker's own result code and intent go back to the completion screen, as the system
        // would deliver them.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return TestApp.nextStarted();
    }

    /**
     * Writes a 40x40 bitmap as a JPEG at quality 90 and returns the same file.
     */
    static File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
