/*
 * Covers the follow page, index 2 of the home tabs. A followed user appears with a private-chat
 * button and a row that opens her profile; the chat opens a conversation addressed by her user id.
 * An account that follows nobody sees the empty view. A followed user greeted through the shared
 * helper still offers private chat after the row is bound again.
 */
package com.caltebex.sns.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeUserAttentionListItemFragmentTest {

    /**
     * Builds the main screen for whoever signed in last and returns the follow page's root view
     * once setup has settled.
     */
    private static View followTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        return FeedData.page(FeedData.tab(main), 2).getView();
    }

    @Test
    public void listsFollowedUsersWithChatAndProfile() {
        UserInfo her = FeedData.user(2);
        FeedData.user(1);
        SnsRepository repo = SnsRepository.getInstance();
        TestApp.call(repo.getUserFollowService().follow(her.getId()));
        // Both the follow and the reported greeting are made as the second user, the one signed in
        // last, before the screen is built.
        TestApp.call(repo.getAutoHelloService().reportSuccess(her.getUserId()));

        View row = FeedData.row(followTab().findViewById(R.id.list), 0);
        assertEquals(her.getNickName(), FeedData.text(row, R.id.tvName));
        assertEquals("私聊", FeedData.text(row, R.id.tv_accost));
        // The chat intent carries the peer as the targetId query parameter of its URI.
        Intent chat = FeedData.started(row.findViewById(R.id.tv_accost)::performClick);
        assertEquals(her.getUserId(), chat.getData().getQueryParameter("targetId"));
        Intent profile = FeedData.started(row::performClick);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void noFollowsShowsEmpty() {
        FeedData.user(1);
        View tab = followTab();
        TestApp.idleUntil(() -> tab.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void greetedFollowedUserStillOffersPrivateChatWhenShownAgain() {
        UserInfo her = FeedData.user(2);
        FeedData.user(1);
        TestApp.call(SnsRepository.getInstance().getUserFollowService().follow(her.getId()));
        View row = HomeUserListItemFragmentTest.greetedAndRebound(FeedData.row(followTab().findViewById(R.id.list), 0));
        assertEquals("私聊", FeedData.text(row, R.id.tv_accost));
    }
}
