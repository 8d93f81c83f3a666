/*
 * Robolectric tests that tapping the second picture of a two-picture post opens the picture viewer
 * at that picture. The tap is tried from the post detail screen and from the author's profile. A
 * shared helper checks that the click's intent targets the viewer, builds the viewer from it, and
 * checks its counter, page count and current page. Each test makes the post as one FeedData user
 * and then calls FeedData.user(1) before opening the screens.
 */
package com.caltebex.sns.ui.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.dynamic.DynamicDetailActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPicturePreviewActivityTest {

    /** Opens the viewer as the click started it, and checks it pages through both pictures from the second. */
    private static void showsSecondOfTwo(Intent started) {
        // started is the intent FeedData.started captured from the click. It must name the new
        // viewer, not another activity.
        assertEquals(NewPicturePreviewActivity.class.getName(), started.getComponent().getClassName());
        NewPicturePreviewActivity preview = Robolectric.buildActivity(NewPicturePreviewActivity.class, started).setup().get();
        // The counter reads current position plus one over the picture count, so index 1 of 2
        // shows 2/2.
        assertEquals("2/2", TestApp.text(preview, R.id.tv_Title));
        ViewPager pager = preview.findViewById(R.id.viewpager2);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * her holds the post's author after FeedData.user(1) runs, so the profile test can still open
     * her profile by id.
     */
    private UserInfo her;

    private int postWithTwoPictures() {
        her = FeedData.user(2);
        // The post has two image paths, so the viewer below must have two pages.
        int id = FeedData.post("两张照片", "dynamicImg/a.jpg", "dynamicImg/b.jpg");
        FeedData.user(1);
        return id;
    }

    @Test
    public void postPictureOpensViewer() {
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent(TestApp.app(), DynamicDetailActivity.class).putExtra("id", postWithTwoPictures())).setup().get();
        ViewGroup grid = detail.findViewById(R.id.ngiv_nine_grid);
        // The nine-grid fills only after the detail loads, so the test waits for both image
        // children before clicking the second.
        TestApp.idleUntil(() -> grid.getChildCount() == 2);
        showsSecondOfTwo(FeedData.started(grid.getChildAt(1)::performClick));
    }

    @Test
    public void profilePostThumbnailOpensViewer() {
        postWithTwoPictures();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(TestApp.app(), UserInfoActivity.class).putExtra("userId", her.getUserId())).setup().get();
        // Row 0 of the profile's post list is the post just made; its iv_dynamics_img2 is the
        // second thumbnail.
        showsSecondOfTwo(FeedData.started(FeedData.row(profile.findViewById(R.id.rv_dynamic_list), 0).findViewById(R.id.iv_dynamics_img2)::performClick));
    }
}
