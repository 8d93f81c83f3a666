/*
 * Robolectric tests for the post detail screen: a post made by one account is opened by another,
 * shown with its text and like count, liked once and confirmed liked by the server, while an id
 * with no post closes the screen after the server's message. open() builds the activity with the
 * post id as "udid" and the author's nickname as "NickName".
 */
package com.caltebex.sns.ui.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicsDetailActivityTest {

    private static DynamicsDetailActivity open(int udid, String nickName) {
        // The nickname comes from the extra and is shown at once, while the post's content loads
        // from the server afterwards.
        Intent intent = new Intent(TestApp.app(), DynamicsDetailActivity.class).putExtra("udid", udid).putExtra("NickName", nickName);
        return Robolectric.buildActivity(DynamicsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsPostAndLikesIt() {
        UserInfo her = FeedData.user(2);
        int id = FeedData.post("海边的日落");
        FeedData.user(1);
        DynamicsDetailActivity activity = open(id, her.getNickName());
        assertEquals(her.getNickName(), TestApp.text(activity, R.id.tv_nick_name));
        // The like count loads asynchronously, so the test waits for "点赞 0" before reading the
        // post text.
        TestApp.idleUntil(() -> "点赞 0".equals(TestApp.text(activity, R.id.tv_like_num)));
        assertEquals("海边的日落", TestApp.text(activity, R.id.tv_text_content));

        TestApp.click(activity, R.id.tv_like_num);
        // One tap changes the label from "点赞 0" to "已赞 1".
        TestApp.idleUntil(() -> "已赞 1".equals(TestApp.text(activity, R.id.tv_like_num)));
        // The server is asked separately, so the like is known to be stored, not only drawn.
        assertTrue(TestApp.call(SnsRepository.getInstance().getUserDynamicService().getItemInfo(id)).isLike());
    }

    @Test
    public void missingPostShowsServerMessage() {
        FeedData.user(1);
        // 99999999 is used as an id that no post has; the screen shows the server's message and
        // finishes.
        DynamicsDetailActivity activity = open(99999999, "");
        TestApp.idleUntil(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("动态不存在"));
    }
}
