/*
 * Tests inviting a friend to the family by private message. Two users follow each other through
 * the follow service, signing in as each in turn, so the friend appears in the owner's invitation
 * list. Tapping the friend's row sends the invitation, and the test then reads the latest private
 * message to the friend through RongIM and checks that its JSON content names the owner's family.
 */
package com.caltebex.sns.ui.Family;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.im.message.FamilyInvitationMessage;
import com.caltebex.sns.ui.Family.FamilyFixture.U;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvitationUserListActivityTest {

    @Test
    public void invitesACloseFriendByPrivateMessage() throws Exception {
        U friend = FamilyFixture.user(2);
        U owner = FamilyFixture.user(1);
        // Founding happens while the owner is signed in, since user() signed them in last.
        FamilyFixture.found(owner);
        // The owner follows the friend.
        TestApp.call(SnsRepository.getInstance().getUserFollowService().follow(friend.uid));
        FamilyFixture.as(friend);
        // The friend follows back, making the follow mutual.
        TestApp.call(SnsRepository.getInstance().getUserFollowService().follow(owner.uid));
        // Back as the owner, who sends the invitation.
        FamilyFixture.as(owner);
        InvitationUserListActivity a = Robolectric.buildActivity(InvitationUserListActivity.class).setup().get();
        View[] row = new View[1];
        // Rows are matched by the name shown in each row, which is the friend's account.
        TestApp.idleUntil(() -> (row[0] = FamilyFixture.row(a.findViewById(R.id.rv_list), R.id.user_name, friend.account)) != null);
        TestApp.settle();
        row[0].findViewById(R.id.ll_item_layout).performClick();
        // The toast names the invited friend's account.
        TestApp.idleUntil(() -> ("已邀请" + friend.account).equals(TestApp.latestToast()));

        Message[] last = new Message[1];
        // Asks for the single latest message in the private chat with the friend; the callback
        // fills last[0].
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, friend.userId, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                last[0] = messages.get(0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // The callback may arrive later, so the test waits for it.
        TestApp.idleUntil(() -> last[0] != null);
        String content = ((FamilyInvitationMessage) last[0].getContent()).getContent();
        // The message content is JSON; the first entry of its data array holds the text shown to
        // the friend.
        String text = new JSONObject(content).getJSONArray("data").getJSONObject(0).getString("text");
        // The text must contain the family name that found() gave the family.
        assertTrue(text, text.contains("家族" + owner.uid));
    }
}
