/*
 * Robolectric test of the signed-in user's own post list. It opens the list for the user's own id
 * and checks the post text and audit label of the single row. It then likes the post, reads the
 * like back through SnsRepository, and follows the title-bar action to the publish screen.
 */
package com.caltebex.sns.ui.UserInfo;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class MyDynamicsListActivityTest {

    @Test
    public void listsMyPostsLikesOneAndOffersPublish() {
        UserInfo me = FeedData.user(1);
        FeedData.post("我的第一条");
        // This screen takes the name under "NickName", capitalised unlike the "nickName" key
        // DynamicsListActivity is given.
        Intent intent = new Intent(TestApp.app(), MyDynamicsListActivity.class).putExtra("uid", me.getId())
                .putExtra("headImgUrl", me.getHeadImgUrl()).putExtra("NickName", me.getNickName());
        MyDynamicsListActivity activity = Robolectric.buildActivity(MyDynamicsListActivity.class, intent).setup().get();

        View row = FeedData.row(activity.findViewById(R.id.rv_list), 0);
        assertEquals("我的第一条", FeedData.text(row, R.id.tv_dynamics_content));
        assertEquals("审核通过", FeedData.text(row, R.id.tv_audit_status));
        row.findViewById(R.id.ll_praise).performClick();
        // The like count updates after the request returns, so the test polls the row until it
        // reads "1".
        TestApp.idleUntil(() -> "1".equals(FeedData.text(row, R.id.tv_praise_num)));
        // getMyList(1, 1) reads page 1 with one item; the first like on that post must carry this
        // user's id.
        assertEquals(me.getId(), TestApp.call(SnsRepository.getInstance().getUserDynamicService().getMyList(1, 1)).get(0).getLikes().get(0).getUid());

        // Here tv_TitleRight is the button that opens ReleaseDynamicsActivity.
        Intent publish = FeedData.started(activity.findViewById(R.id.tv_TitleRight)::performClick);
        assertEquals(ReleaseDynamicsActivity.class.getName(), publish.getComponent().getClassName());
    }
}
