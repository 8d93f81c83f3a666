/*
 * Tests the "me" tab inside the main screen: the profile and balance it shows, the screens its
 * rows open, and the avatar flow from gallery pick through crop to upload. meTab() starts the main
 * activity, switches the bottom bar to the tab and returns the tab fragment's view, keeping the
 * activity in main. The avatar test runs the picture picker through picked() and feeds each result
 * back into main, writing JPEG files with jpeg() wherever the picker and crop expect an image.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.social.SocialTabLayoutActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class MeFragment2Test {
    /**
     * Set by meTab() and used afterwards to deliver activity results and to reach the content
     * resolver.
     */
    private MainActivity main;

    /** Opens the "me" tab of the main screen, as the user does from the bottom bar. */
    private View meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        TestApp.settle();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Clearing starts made while the tab loaded means each later nextStarted call sees only
        // what a tap opened.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        // The tab is the primary navigation fragment of the nav host's child manager, not the host
        // itself.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    @Test
    public void showsProfileAndBalanceAndOpensSettings() {
        LoginToken me = Me.user(2);
        TestApp.call(SnsRepository.getInstance().getUserService().modifyBirthday("1999-05-27"));
        View tab = meTab();
        TestApp.idleUntil(() -> Me.text(tab, R.id.tv_user_id).equals(String.valueOf(me.getUserInfo().getId())));
        // Period.getYears counts full years from the birthday set above to today, so the expected
        // age matches on any run day.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1999, 5, 27), LocalDate.now()).getYears()), Me.text(tab, R.id.tv_user_age));
        assertEquals(Me.profile().getNickName(), Me.text(tab, R.id.tv_user_nickname));
        TestApp.idleUntil(() -> "0".equals(Me.text(tab, R.id.tv_user_diamond))); // the balance has its own answer
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_say_hello).getVisibility());
        tab.findViewById(R.id.ll_setting).performClick();
        assertEquals(MeSetUpActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        tab.findViewById(R.id.ll_mine_visit).performClick();
        Intent social = TestApp.nextStarted();
        assertEquals(SocialTabLayoutActivity.class.getName(), social.getComponent().getClassName());
        assertEquals("visit", social.getStringExtra("SocialType"));
        tab.findViewById(R.id.ll_invite_friends).performClick();
        assertEquals(InviteRewardActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedCroppedAndUploaded() throws IOException {
        Me.user(1);
        View tab = meTab();
        // the device's gallery keeps the compressed copy the crop starts from
        shadowOf(main.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"),
                new java.io.ByteArrayOutputStream());
        tab.findViewById(R.id.iv_avatar).performClick();
        Intent pick = TestApp.nextStarted();
        // The picker's result goes back to main as if the user returned from it, and main then
        // starts the crop.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked(pick));
        Intent crop = TestApp.nextStarted();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A JPEG is written at the crop's output path so the result delivered next points at a
        // real image.
        jpeg(new File(out.getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        TestApp.idleUntil(() -> "上传成功".equals(TestApp.latestToast()));
        // The head image URL doubles as the failure message; after the upload it must contain
        // "headerImg/".
        assertTrue(Me.profile().getHeadImgUrl(), Me.profile().getHeadImgUrl().contains("headerImg/"));
    }

    /** Runs the picture picker on a photo the user chose from the gallery and returns its result. */
    static Intent picked(Intent pick) throws IOException {
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, pick).setup().get();
        // The picker starts the gallery when created; that start is answered with a file Uri to a
        // fresh JPEG in its cache.
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        File photo = jpeg(new File(picker.getCacheDir(), "gallery.jpg"));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // getResultIntent returns what the picker set for its caller, which the test hands on to
        // main.
        return shadowOf(picker).getResultIntent();
    }

    static File jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x40 ARGB bitmap at quality 90; try-with-resources closes the stream before
            // the file is returned.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
