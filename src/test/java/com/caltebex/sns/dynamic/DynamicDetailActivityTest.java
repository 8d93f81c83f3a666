/*
 * Drives DynamicDetailActivity for one post id. Each test sets up accounts and posts through
 * FeedData first, then signs in the viewer last, so the activity loads data as that viewer.
 * Loading happens asynchronously, so assertions wait on TestApp.idleUntil for the shown text or
 * for finishing. The tests cover the like flow with its stored count, a chat-up attempt with no
 * diamonds, and a post id that does not exist.
 */
package com.caltebex.sns.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
public class DynamicDetailActivityTest {

    /**
     * Passes the post id as the "id" extra and runs the activity through setup so its views exist
     * before the test reads them.
     */
    private static DynamicDetailActivity open(int id) {
        Intent intent = new Intent(TestApp.app(), DynamicDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsPostWithItsLikersAndLikesIt() {
        // Poster and liker are separate accounts created with the same argument 2. The viewer is
        // created with 1 and comes last, so the screen is seen by someone who has not liked the
        // post yet.
        FeedData.user(2);
        int id = FeedData.post("周末去爬山");
        UserInfo liker = FeedData.user(2);
        // The like goes straight through the service as the liker, so the post starts with one
        // like and one liker row.
        TestApp.call(SnsRepository.getInstance().getUserListService().onClickLikes(0, id));
        FeedData.user(1);

        DynamicDetailActivity detail = open(id);
        // The content arrives asynchronously. Waiting for it ensures the like count and liker list
        // below are already bound.
        TestApp.idleUntil(() -> "周末去爬山".equals(TestApp.text(detail, R.id.tv_text_content)));
        assertEquals("1", TestApp.text(detail, R.id.tv_like_num));
        View liked = FeedData.row(detail.findViewById(R.id.rv_dynamic_list), 0);
        assertEquals(liker.getNickName(), FeedData.text(liked, R.id.tv_nick_name));

        // The viewer's own like must raise the shown count from 1 to 2. It must also reach the
        // stored post, which the last assertion reads back through getItemInfo.
        TestApp.click(detail, R.id.ll_like);
        TestApp.idleUntil(() -> "2".equals(TestApp.text(detail, R.id.tv_like_num)));
        assertTrue(ShadowToast.showedToast("已点赞"));
        assertEquals(2, TestApp.call(SnsRepository.getInstance().getUserDynamicService().getItemInfo(id)).getLikes());
    }

    @Test
    public void chatUpWithoutDiamondsAsksToRecharge() {
        FeedData.user(2);
        int id = FeedData.post("有人一起看电影吗");
        FeedData.user(1);
        DynamicDetailActivity detail = open(id);
        // Before any greeting, the chat-up button is shown and the chat button is gone. Clicking
        // chat-up with no diamonds bought must end in the recharge toast.
        TestApp.idleUntil(() -> detail.findViewById(R.id.ll_chat_up).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.ll_chat).getVisibility() == View.GONE);
        TestApp.click(detail, R.id.ll_chat_up);
        TestApp.idleUntil(() -> ShadowToast.showedToast("钻石余额不足，请充值"));
    }

    @Test
    public void missingPostClosesWithMessage() {
        FeedData.user(1);
        // No post is expected to exist for this id, so loading fails. The activity must finish and
        // show the network-failure toast.
        DynamicDetailActivity detail = open(99999999);
        TestApp.idleUntil(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("请求数据失败，请检查网络并重试"));
    }
}
