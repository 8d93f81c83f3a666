/*
 * Drives IdCardAuthenticationOldActivity through its two ID-card photo slots. Robolectric's native
 * graphics mode makes bitmaps real pixel data that can be written to files and decoded again. The
 * photograph helpers imitate the full round trip: a slot opens the library CameraActivity for a
 * result, that screen asks the camera app for a picture, a thumbnail is fed back to it, and its
 * own result is passed to the activity, which then uploads. The tests check the upload toasts and
 * the submit, that each stored upload decodes to its own photo's size, and that submitting with
 * nothing uploaded is refused.
 */
package com.caltebex.sns.ui.me.Authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.gamerole.orcameralib.CameraActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardAuthenticationOldActivityTest {

    /** Taps a side; the camera screen saves the photo the camera app hands back, and returns. */
    private static void photograph(Activity activity, int side) {
        // 60 by 40 is the default size; only the test that tells the two photos apart passes other
        // sizes.
        photograph(activity, side, 60, 40);
    }

    private static void photograph(Activity activity, int side, int width, int height) {
        TestApp.click(activity, side);
        // The request intent is kept so the CameraActivity built from it gets the same extras and
        // its result comes back under the same request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // CameraActivity's own request to the camera app is answered with a thumbnail in the
        // "data" extra, the form ACTION_IMAGE_CAPTURE uses for small results.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // CameraActivity's result code and intent are forwarded unchanged, as the system would
        // when that screen returns.
        shadowOf(activity).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void bothSidesAreUploadedAndSubmitted() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 1);
        IdCardAuthenticationOldActivity activity = Robolectric.buildActivity(IdCardAuthenticationOldActivity.class).setup().get();
        photograph(activity, R.id.iv_id_card_back);
        // Each upload is confirmed by a toast after its reply, so the second photo is taken only
        // after the first has been reported.
        TestApp.idleUntil(() -> "头像面上传成功".equals(TestApp.latestToast()));
        photograph(activity, R.id.iv_id_card_positive);
        TestApp.idleUntil(() -> "国徽面上传成功".equals(TestApp.latestToast()));
        TestApp.click(activity, R.id.qmuirb_commit);
        TestApp.idleUntil(activity::isFinishing);
        assertEquals("验证成功", TestApp.latestToast());
        // Asking the server for isUpload directly confirms that the submit was recorded, not just
        // announced by a toast.
        assertTrue(TestApp.call(SnsRepository.getInstance().getUserService().isUpload(System.currentTimeMillis())));
    }

    @Test
    public void eachSideUploadsItsOwnPhoto() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 1);
        IdCardAuthenticationOldActivity activity = Robolectric.buildActivity(IdCardAuthenticationOldActivity.class).setup().get();
        // the emblem side is taken at once, while the head side's upload is still on its way
        photograph(activity, R.id.iv_id_card_back, 60, 40);
        // The second photo is 40 by 60, the first photo's sides swapped, so the decoded widths
        // show which photo each file holds.
        photograph(activity, R.id.iv_id_card_positive, 40, 60);
        // The commit button becoming enabled is taken as the sign that both uploads have finished.
        TestApp.idleUntil(() -> activity.findViewById(R.id.qmuirb_commit).isEnabled());
        // Uploads are stored in this directory under the app's files, named with the signed-in
        // user's id and an underscore. The filter therefore keeps only this account's files.
        File[] uploaded = new File(TestApp.app().getFilesDir(), "cos/sns-1250000000/idCard")
                .listFiles((dir, name) -> name.startsWith(SnsRepository.getInstance().getId() + "_"));
        Set<Integer> widths = new HashSet<>();
        for (File f : uploaded) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, which fills outWidth without
            // allocating pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), bounds);
            widths.add(bounds.outWidth);
        }
        // The set {60, 40} needs both sizes among the files. If both slots had stored the same
        // photo, the set would hold a single width.
        assertEquals(new HashSet<>(Arrays.asList(60, 40)), widths);
    }

    @Test
    public void submitBeforeBothUploadsIsRefused() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        IdCardAuthenticationOldActivity activity = Robolectric.buildActivity(IdCardAuthenticationOldActivity.class).setup().get();
        // No permissions are granted and no photo is taken before commit is tapped.
        TestApp.click(activity, R.id.qmuirb_commit);
        // With neither side uploaded, commit refuses locally with a toast, and the screen stays
        // open.
        assertEquals("身份证上传失败，请重试", TestApp.latestToast());
        assertFalse(activity.isFinishing());
    }
}
