/*
 * Robolectric tests for TestActivity, the settings screen's test page: that it opens from the
 * settings entry and that its buttons start and stop SnsService and open a room call, that
 * starting SnsService returns quickly, and that a cropped picture handed back to the page is
 * displayed. Results are read from Robolectric's records of started activities and services.
 */
package com.caltebex.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.service.SnsService;
import com.caltebex.sns.ui.SnsCallKit.RtcCallActivity;
import com.caltebex.sns.ui.me.MeSetUpActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensFromSettingsAndItsButtonsStartServiceAndVoiceRoom() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        MeSetUpActivity setUp = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
        TestApp.settle();
        // Drops launches made while the settings screen opened, so nextStarted returns the test
        // page.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        TestApp.click(setUp, R.id.ll_test);
        Intent opened = TestApp.nextStarted();
        assertEquals(TestActivity.class.getName(), opened.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, opened).setup().get();

        TestApp.click(test, R.id.btn_service1);
        // filterEquals compares action, data, type, component and categories but not extras, so
        // any start of SnsService matches.
        assertTrue(shadowOf(TestApp.app()).getAllStartedServices().stream().anyMatch(i -> i.filterEquals(new Intent(test, SnsService.class))));
        TestApp.click(test, R.id.btn_service2);
        assertEquals(SnsService.class.getName(), shadowOf(TestApp.app()).getNextStoppedService().getComponent().getClassName());

        ((EditText) test.findViewById(R.id.et_room_id)).setText("SUILIAO-1");
        // The room id typed into the field is passed on as the "room_id" extra, the extra
        // RtcCallActivity reads to join a room.
        TestApp.click(test, R.id.btn_rtc_accept);
        Intent room = TestApp.nextStarted();
        assertEquals(RtcCallActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("SUILIAO-1", room.getStringExtra("room_id"));
    }

    @Test
    public void startingTheServiceDoesNotHoldTheMainThread() {
        // Wall-clock timing: creating the service and handling one start command must finish in
        // under 5000 ms.
        long start = System.currentTimeMillis();
        Robolectric.buildService(SnsService.class).create().startCommand(0, 1);
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cropped file is shown by decoding it
    public void aCroppedPictureIsShownOnTheScreen() throws IOException {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        File cropped = new File(test.getCacheDir(), "cropped");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A small 40 by 40 JPEG is enough to decode into a drawable.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls the result handler directly with the crop request code, as the crop screen would
        // return, the file given in EXTRA_OUTPUT.
        test.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        assertNotNull(((ImageView) test.findViewById(R.id.iv_imageView)).getDrawable());
    }
}
