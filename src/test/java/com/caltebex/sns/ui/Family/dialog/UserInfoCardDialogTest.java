/*
 * Checks the user card opened from a gift message in the family room. A giver's gift to the member
 * shows a bubble naming the member, and tapping its text opens a UserInfoCardDialog for the
 * member. The mention button posts an EventBus event carrying the member's id, caught by a
 * Mentions subscriber that is registered only around that click. A second card's profile button
 * starts UserInfoActivity with the member's id as a string extra.
 */
package com.caltebex.sns.ui.Family.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.Family.FamilyMentionListActivityTest.Mentions;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import io.rong.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCardDialogTest {

    @Test
    public void giftReceiversCardMentionsThemAndOpensTheirProfile() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        // giver is a third account that also joins, so the gift passes between two members.
        U member = FamilyFixture.user(2), giver = FamilyFixture.user(1);
        FamilyFixture.join(member, fid, owner);
        FamilyFixture.join(giver, fid, owner);
        ConversationGroupActivity room = FamilyFixture.room(fid);
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof FamilyGiveGiftDialog);
        // The free-gift prompt is closed so that later dialog lookups find the card.
        FamilyFixture.dialog().findViewById(R.id.tv_close).performClick();
        FamilyFixture.giftArrives(giver, member, fid);
        View[] bubble = new View[1];
        // The bubble is found by its message text containing the receiver's account, and the list
        // fills asynchronously.
        TestApp.idleUntil(() -> (bubble[0] = FamilyFixture.row(room.findViewById(R.id.rc_list), R.id.tv_left_gift_message, member.account)) != null);
        bubble[0].findViewById(R.id.tv_left_gift_message).performClick();
        assertTrue(FamilyFixture.dialog() instanceof UserInfoCardDialog);
        assertEquals(member.account, ((TextView) FamilyFixture.dialog().findViewById(R.id.tv_nick_name)).getText().toString());
        Mentions mentions = new Mentions();
        // The subscriber is registered only for the click, so the assertion holds only if the
        // event is delivered during performClick.
        EventBus.getDefault().register(mentions);
        FamilyFixture.dialog().findViewById(R.id.tv_mention).performClick();
        EventBus.getDefault().unregister(mentions);
        assertEquals(member.userId, mentions.userId);

        // The card is opened again from the same bubble for the profile check.
        bubble[0].findViewById(R.id.tv_left_gift_message).performClick();
        // Clearing queued starts makes nextStarted return the intent from the profile click rather
        // than an earlier one.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        FamilyFixture.dialog().findViewById(R.id.tv_user_info).performClick();
        Intent profile = TestApp.nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(member.userId, profile.getStringExtra("userId"));
    }
}
