/*
 * Robolectric tests of the post-composing screen. publish signs in a user, types text and presses
 * the title-bar button, and each test then checks a different outcome. Empty text is refused with
 * a toast and the screen stays open. Whitespace-only text fails only after the request and can be
 * retried. Normal text finishes the activity and becomes the user's newest post. The last test
 * checks that the photo grid's add slot opens the picture-picker library.
 */
package com.caltebex.sns.ui.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReleaseDynamicsActivityTest {

    /**
     * Returns right after the click without idling, so each caller chooses what to wait for.
     */
    private static ReleaseDynamicsActivity publish(String text) {
        FeedData.user(1);
        ReleaseDynamicsActivity activity = Robolectric.buildActivity(ReleaseDynamicsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_dynamics)).setText(text);
        TestApp.click(activity, R.id.tv_TitleRight);
        return activity;
    }

    @Test
    public void publishesTextPost() {
        ReleaseDynamicsActivity activity = publish("新的动态");
        // The counter shows typed characters out of 120; "新的动态" is four characters, giving
        // "4/120".
        assertEquals("4/120", TestApp.text(activity, R.id.tv_text_num));
        // Publishing is asynchronous; the activity finishing is the sign that it succeeded.
        TestApp.idleUntil(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        assertEquals("新的动态", TestApp.call(SnsRepository.getInstance().getUserDynamicService().getMyList(1, 1)).get(0).getContent());
    }

    @Test
    public void emptyPostIsRefused() {
        ReleaseDynamicsActivity activity = publish("");
        assertTrue(ShadowToast.showedToast("动态不能为空"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postRejectedByServerCanBeRetried() {
        // Unlike "", three spaces get past the client check, and the failure toast arrives only
        // after the request.
        ReleaseDynamicsActivity activity = publish("   ");
        TestApp.idleUntil(() -> ShadowToast.showedToast("发布失败，请重试"));
        ((EditText) activity.findViewById(R.id.et_dynamics)).setText("重试");
        TestApp.click(activity, R.id.tv_TitleRight);
        TestApp.idleUntil(activity::isFinishing);
        // getMyList(1, 5) returns up to five posts, so a size of exactly one shows the failed
        // attempt left no post behind.
        assertEquals(1, TestApp.call(SnsRepository.getInstance().getUserDynamicService().getMyList(1, 5)).size());
    }

    @Test
    public void addSlotOpensGallery() {
        FeedData.user(1);
        ReleaseDynamicsActivity activity = Robolectric.buildActivity(ReleaseDynamicsActivity.class).setup().get();
        // Before any photo is picked, row 0 of rv_photo is the add slot.
        android.content.Intent gallery = FeedData.started(FeedData.row(activity.findViewById(R.id.rv_photo), 0).findViewById(R.id.iv_add_photo)::performClick);
        // The regex removes the last dotted segment, which is the class's simple name, so "a.b.C"
        // becomes "a.b" and only the package is compared.
        assertEquals("com.luck.picture.lib", gallery.getComponent().getClassName().replaceAll("\\.[^.]+$", ""));
    }
}
