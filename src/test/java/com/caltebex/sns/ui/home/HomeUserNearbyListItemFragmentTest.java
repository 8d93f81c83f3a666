/*
 * Runs the recommend-page checks on the nearby page, index 1, through the recommend test's
 * helpers. A man sees the newest woman first, and her row opens her profile carrying her user id.
 * After a paid greeting and a rebind of the row, the same woman's row offers private chat instead
 * of a chat-up button.
 */
package com.caltebex.sns.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeUserNearbyListItemFragmentTest {

    @Test
    public void listsNearbyWomenAndOpensProfile() {
        UserInfo her = FeedData.user(2);
        View row = HomeUserListItemFragmentTest.firstUser(1, her, 1);
        Intent profile = FeedData.started(row::performClick);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(her.getUserId(), profile.getStringExtra("userId"));
    }

    @Test
    public void greetedNearbyUserStillOffersPrivateChatWhenShownAgain() {
        View row = HomeUserListItemFragmentTest.greetedAndRebound(HomeUserListItemFragmentTest.firstUser(1, FeedData.user(2), 1));
        assertEquals("私聊", FeedData.text(row, R.id.tv_accost));
    }
}
