/*
 * Robolectric tests of the screen that lists one user's posts, opened only through the intent
 * extras "uid", "nickName" and "headImgUrl". Each test creates the author, then that author's
 * posts, then the viewer, and launches the list for the author. The first test checks the title,
 * the order of the rows and the intent a row starts. The second checks the empty view for a user
 * with no posts.
 */
package com.caltebex.sns.ui.UserInfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.http.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicsListActivityTest {

    @Test
    public void listsUserPostsAndOpensOne() {
        UserInfo her = FeedData.user(2);
        FeedData.post("旧的一条");
        // The id returned for the newer post is later matched against the "udid" extra of the
        // detail intent.
        int newest = FeedData.post("新的一条");
        FeedData.user(1);
        Intent intent = new Intent(TestApp.app(), DynamicsListActivity.class).putExtra("uid", her.getId())
                .putExtra("nickName", her.getNickName()).putExtra("headImgUrl", her.getHeadImgUrl());
        DynamicsListActivity activity = Robolectric.buildActivity(DynamicsListActivity.class, intent).setup().get();
        assertEquals(her.getNickName() + "的动态", TestApp.text(activity, R.id.tv_Title));

        // Row 1 holds the older post, so the list runs newest first and row 0 is "新的一条".
        View row = FeedData.row(activity.findViewById(R.id.rv_list), 1);
        assertEquals("旧的一条", FeedData.text(row, R.id.tv_dynamics_content));
        // FeedData.started runs the click and returns the intent it started; the click target is
        // the detail area of the newest row.
        Intent detail = FeedData.started(FeedData.row(activity.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_dynamics_detail)::performClick);
        assertEquals(DynamicsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getIntExtra("udid", 0));
        // The detail screen reads the name under "NickName", not under the "nickName" key this
        // list was opened with.
        assertEquals(her.getNickName(), detail.getStringExtra("NickName"));
    }

    @Test
    public void userWithoutPostsShowsEmpty() {
        UserInfo him = FeedData.user(1);
        FeedData.user(2);
        DynamicsListActivity activity = Robolectric.buildActivity(DynamicsListActivity.class,
                new Intent(TestApp.app(), DynamicsListActivity.class).putExtra("uid", him.getId())).setup().get();
        // The empty view is set after the list loads asynchronously, so the test polls for it
        // instead of asserting at once.
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }
}
