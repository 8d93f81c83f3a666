/*
 * Robolectric test that a user can delete a photo from their own album through the picture viewer.
 * It adds two photos through the user service, opens the album and taps the first photo. It then
 * removes the shown page and checks the pager, the server's photo list and the result code set on
 * going back.
 */
package com.caltebex.sns.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.me.MePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    @Test
    public void deletesPhotoFromOwnAlbum() {
        FeedData.user(1);
        SnsRepository repo = SnsRepository.getInstance();
        // Each modifyUserInfo call with key photo adds one photo, so two calls give the viewer two
        // pages.
        TestApp.call(repo.getUserService().modifyUserInfo("photo", "photo/1.jpg"));
        TestApp.call(repo.getUserService().modifyUserInfo("photo", "photo/2.jpg"));
        MePhotoActivity album = Robolectric.buildActivity(MePhotoActivity.class).setup().get();
        Intent started = FeedData.started(FeedData.row(album.findViewById(R.id.rv_photo), 0)::performClick);
        assertEquals(PicturePreviewActivity.class.getName(), started.getComponent().getClassName());

        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, started).setup().get();
        ViewPager2 pager = preview.findViewById(R.id.viewpager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; row 0 there is the
        // page on screen.
        View page = FeedData.row((RecyclerView) pager.getChildAt(0), 0);
        page.findViewById(R.id.iv_remove_picture).performClick();
        // The test waits for the success toast before it checks counts. After the delete, the
        // pager and the server both hold 1 photo, the 2 added minus the removed one.
        TestApp.idleUntil(() -> ShadowToast.showedToast("删除照片成功"));
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals(1, TestApp.call(repo.getUserService().myUserInfo(0)).getPhotoList().size());

        TestApp.click(preview, R.id.qmui_topbar_item_left_back);
        // Leaving by the top bar's back button after a delete must set RESULT_OK on the viewer for
        // the activity that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
