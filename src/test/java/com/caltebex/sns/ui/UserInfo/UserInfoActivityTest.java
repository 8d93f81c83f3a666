/*
 * Robolectric tests of another user's profile screen, opened with the "userId" extra. open creates
 * the profile owner, posts as that owner, creates the viewer, launches the activity and waits for
 * the nickname to load. It also keeps the owner in other for the assertions. The tests cover
 * following, the more menu (report and block), the chat button for each viewer sex, the gift and
 * WeChat dialogs, and the intent a post row starts. Results on the server side are read back
 * through SnsRepository services with TestApp.call.
 */
package com.caltebex.sns.ui.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.gift.ShowWXGiftDialog;
import com.caltebex.sns.ui.me.ReportUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * The owner of the profile under test, set by open or directly by a test before it launches
     * the activity.
     */
    private UserInfo other;

    /** The profile of a new user of sex otherSex with some posts, as a user of sex mySex sees it. */
    private UserInfoActivity open(int otherSex, int mySex, int posts) {
        other = FeedData.user(otherSex);
        // Posts are named "动态0", "动态1" and so on, so each is distinct.
        for (int i = 0; i < posts; i++) FeedData.post("动态" + i);
        FeedData.user(mySex);
        Intent intent = new Intent(TestApp.app(), UserInfoActivity.class).putExtra("userId", other.getUserId());
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Profile data arrives asynchronously, and waiting for the nickname means the header has
        // been filled before any assertion.
        TestApp.idleUntil(() -> other.getNickName().equals(TestApp.text(activity, R.id.tvNick)));
        return activity;
    }

    @Test
    public void showsProfileFollowsAndOpensAllPosts() {
        // A sex-2 owner seen by a sex-1 viewer with three posts; in this case the chat button
        // reads "搭讪", while womanChatsAndCallsDirectly swaps the sexes and gets "私聊".
        UserInfoActivity activity = open(2, 1, 3);
        assertEquals("UID:" + other.getId(), TestApp.text(activity, R.id.tvUid));
        assertEquals("搭讪", TestApp.text(activity, R.id.tvTalk));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_dynamic_list)).getAdapter().getItemCount());

        TestApp.click(activity, R.id.tvFollow);
        // Following changes the label to "取消喜欢" once the request returns, and the follower count
        // then reads "1".
        TestApp.idleUntil(() -> "取消喜欢".equals(TestApp.text(activity, R.id.tvFollow)));
        assertEquals("1", TestApp.text(activity, R.id.tvFollower));
        // following(1) reads the first page of users the viewer follows.
        assertEquals(other.getUserId(), TestApp.call(SnsRepository.getInstance().getUserFollowService().following(1)).getList().get(0).getUserId());

        // The all-posts link passes the owner's numeric id, not the string user id, as "uid" to
        // DynamicsListActivity.
        Intent all = FeedData.started(activity.findViewById(R.id.tv_more_dynamic)::performClick);
        assertEquals(DynamicsListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(other.getId(), all.getIntExtra("uid", 0));
    }

    @Test
    public void moreMenuReportsAndBlocks() {
        UserInfoActivity activity = open(2, 1, 0);
        TestApp.click(activity, R.id.topbar_right_change_button);
        // The top-bar button opens a menu dialog, and choosing "举报" opens the report screen for
        // the owner's user id.
        Intent report = FeedData.started(() -> FeedData.clickText(ShadowDialog.getLatestDialog(), "举报"));
        assertEquals(ReportUserActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(other.getUserId(), report.getStringExtra("userId"));

        // The menu is opened again for the block choice.
        TestApp.click(activity, R.id.topbar_right_change_button);
        FeedData.clickText(ShadowDialog.getLatestDialog(), "拉黑");
        // Blocking asks for a second confirmation in the latest dialog before it is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestApp.idleUntil(() -> ShadowToast.showedToast("您已拉黑" + other.getNickName()));
        // blackList(1) reads the first page of the viewer's block list.
        assertEquals(other.getUserId(), TestApp.call(SnsRepository.getInstance().getUserBlackService().blackList(1)).getList().get(0).getUserId());
    }

    @Test
    public void chatUpWithoutDiamondsAsksToRecharge() {
        UserInfoActivity activity = open(2, 1, 0);
        // A freshly created viewer is expected to have no diamond balance, so chatting up shows
        // the recharge toast instead of opening a chat.
        TestApp.click(activity, R.id.tvTalk);
        TestApp.idleUntil(() -> ShadowToast.showedToast("钻石余额不足，请充值"));
    }

    @Test
    public void womanChatsAndCallsDirectly() {
        // Sexes swapped: a sex-1 owner seen by a sex-2 viewer, for whom chat and voice open
        // directly.
        UserInfoActivity activity = open(1, 2, 0);
        assertEquals("私聊", TestApp.text(activity, R.id.tvTalk));
        Intent chat = FeedData.started(activity.findViewById(R.id.tvTalk)::performClick);
        // The chat intent carries the target in its data URI query, while the call intent below
        // carries it as an extra.
        assertEquals(other.getUserId(), chat.getData().getQueryParameter("targetId"));
        Intent call = FeedData.started(activity.findViewById(R.id.tvVoice)::performClick);
        assertEquals(other.getUserId(), call.getStringExtra("targetId"));
    }

    @Test
    public void giftAndWeChatOpenTheirDialogs() {
        other = FeedData.user(2);
        // modifyWxCode is called before the viewer is created; "wx_" plus the owner's id gives
        // each owner a distinct code.
        TestApp.call(SnsRepository.getInstance().getUserService().modifyWxCode("wx_" + other.getId()));
        FeedData.user(1);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(TestApp.app(), UserInfoActivity.class).putExtra("userId", other.getUserId())).setup().get();
        // The WeChat row becomes visible only after the profile loads, so the test waits for it
        // before clicking.
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_exact_wx).getVisibility() == View.VISIBLE);
        TestApp.click(activity, R.id.ll_exact_wx);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowWXGiftDialog);
        TestApp.click(activity, R.id.tvGift);
        // The two dialogs are different classes, so the second check shows the gift dialog became
        // the latest after the WeChat one.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowGiftDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postOfProfileWithPhotosCarriesHeadImage() {
        FeedData.user(2);
        // The head image is set before the post is made and before the viewer is created.
        TestApp.call(SnsRepository.getInstance().getUserService().modifyUserInfo("headImgUrl", "head/1.jpg"));
        // Reads the owner back so that other holds the updated headImgUrl together with the ids.
        other = TestApp.call(SnsRepository.getInstance().getUserService().myUserInfoSimple(0));
        FeedData.post("有照片的动态");
        FeedData.user(1);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(TestApp.app(), UserInfoActivity.class).putExtra("userId", other.getUserId())).setup().get();
        TestApp.idleUntil(() -> other.getNickName().equals(TestApp.text(activity, R.id.tvNick)));
        Intent detail = FeedData.started(FeedData.row(activity.findViewById(R.id.rv_dynamic_list), 0).findViewById(R.id.ll_dynamics_detail)::performClick);
        assertEquals(DynamicsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only the suffix is checked, so a prefix added to the stored path does not fail the test.
        assertTrue(detail.getStringExtra("headImgUrl").endsWith("head/1.jpg"));
    }
}
