package com.caltebex.sns.ui.Family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.event.MentionEvent;
import com.caltebex.sns.ui.Family.FamilyFixture.U;

import io.rong.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyMentionListActivityTest {

    /** Stands where the group chat listens for the member picked to be mentioned. */
    public static class Mentions {
        /**
         * Left null until an event arrives, so a missing post fails the userId assertion.
         */
        public String userId;

        /**
         * EventBus finds this handler by its method name and calls it on the main thread.
         */
        public void onEventMainThread(MentionEvent event) {
            userId = event.getUserId();
        }
    }

    @Test
    public void pickingAMemberPostsTheMentionAndCloses() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        FamilyMentionListActivity a = Robolectric.buildActivity(FamilyMentionListActivity.class,
                new Intent(TestApp.app(), FamilyMentionListActivity.class).putExtra("fid", fid)).setup().get();
        // Registered before the tap so that the posted event is not missed.
        Mentions mentions = new Mentions();
        EventBus.getDefault().register(mentions);
        try {
            // A one-element array lets the lambda below hand the found row out of idleUntil.
            View[] row = new View[1];
            // Rows are searched by the name shown in each row; the member's account doubles as the
            // nickname.
            TestApp.idleUntil(() -> (row[0] = FamilyFixture.row(a.findViewById(R.id.rv_user_list), R.id.tv_patriarch_name, member.account)) != null);
            row[0].findViewById(R.id.ll_root).performClick();
        } finally {
            // Unregistering in finally keeps the subscriber from outliving this test even when the
            // wait fails.
            EventBus.getDefault().unregister(mentions);
        }
        assertEquals(member.userId, mentions.userId);
        assertEquals(true, a.isFinishing());
    }
}
