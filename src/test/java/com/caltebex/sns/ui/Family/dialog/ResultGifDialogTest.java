/*
 * Checks a gift message in the family room. After the member's gift reaches the owner, its bubble
 * in the message list opens a card reading the giver's account followed by "送你玫瑰×1". The card's
 * send-back button then opens the gift dialog addressed to the giver. The room is viewed by the
 * gift's recipient, so the bubble appears on the left-hand side.
 */
package com.caltebex.sns.ui.Family.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.Family.FamilyFixture;
import com.caltebex.sns.ui.Family.FamilyFixture.U;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultGifDialogTest {

    @Test
    public void giftReceivedInTheRoomOpensAndCanBeAnswered() {
        U owner = FamilyFixture.user(1);
        int fid = FamilyFixture.found(owner);
        U member = FamilyFixture.user(2);
        FamilyFixture.join(member, fid, owner);
        ConversationGroupActivity room = FamilyFixture.room(fid);
        TestApp.idleUntil(() -> FamilyFixture.dialog() instanceof FamilyGiveGiftDialog);
        // Closing the prompt lets the next dialog looked up be the one opened from the bubble.
        FamilyFixture.dialog().findViewById(R.id.tv_close).performClick();
        FamilyFixture.giftArrives(member, owner, fid);
        View[] bubble = new View[1];
        // The wait also requires the giver's user info to be cached, since the card's text
        // includes the giver's account name.
        TestApp.idleUntil(() -> (bubble[0] = FamilyFixture.row(room.findViewById(R.id.rc_list), R.id.tv_left_gift_name_and_count, "玫瑰×1")) != null
                && RongUserInfoManager.getInstance().getUserInfo(member.userId) != null);
        bubble[0].findViewById(R.id.iv_left_gift_image).performClick();
        assertEquals(member.account + "送你玫瑰×1", ((TextView) FamilyFixture.dialog().findViewById(R.id.tv_content)).getText().toString());
        // Sending back opens the gift dialog with the giver already chosen as recipient.
        FamilyFixture.dialog().findViewById(R.id.tv_send_back).performClick();
        assertEquals(member.account, ((TextView) FamilyFixture.dialog().findViewById(R.id.tv_send_user_name)).getText().toString());
    }
}
