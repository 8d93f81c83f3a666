/*
 * Checks the recommend-hosts dialog that the main screen shows a newly signed-in man. The server's
 * not-yet-messaged list is trimmed until a chosen woman heads it. The dialog is then found among
 * the queued dialogs. Sending greets the listed users with one text, which the woman then sees at
 * the end of the man's row in her own chat. lastSentTo reads each greeting back from the IM
 * client.
 */
package com.caltebex.sns.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.im.message.FreeTextMessage;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class NewRecommendAnchorDialogTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    /** The greeting the signed-in user last sent to userId, read back from the IM server. */
    private static String lastSentTo(String userId) {
        Object[] got = new Object[1];
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, userId, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // An empty history gives an empty string and an error gives the error
                        // code's name, so either callback ends the wait. A message of any type but
                        // FreeTextMessage would throw on the cast.
                        got[0] = messages.isEmpty() ? "" : ((FreeTextMessage) messages.get(0).getContent()).getContent();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        got[0] = errorCode.toString();
                    }
                });
        TestApp.idleUntil(() -> got[0] != null);
        return (String) got[0];
    }

    @Test
    public void signedInManSeesHostsToChatUpAndGreetsThemAll() {
        UserInfo her = FeedData.user(2);
        String man = FeedData.user(1).getUserId();
        List<UserInfo> unsent;
        // The women listed before her count as chatted up already, so that she is the first one greeted.
        while (!(unsent = TestApp.call(SnsRepository.getInstance().getUserListService().unSendMesgUserList(0))).get(0).getUserId().equals(her.getUserId())) {
            StringBuilder ids = new StringBuilder();
            for (UserInfo u : unsent) if (!u.getUserId().equals(her.getUserId())) ids.append(u.getUserId()).append(',');
            TestApp.call(SnsRepository.getInstance().getUserListService().batChatReport(ids.toString(), ""));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog[] shown = new Dialog[1];
        TestApp.idleUntil(() -> {
            // Iterates a copy, so dismissing the other dialogs while looping does not disturb the
            // list being walked.
            for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (d instanceof NewRecommendAnchorDialog && d.isShowing()) shown[0] = d;
                else if (d.isShowing()) d.dismiss();
            }
            return shown[0] != null;
        });
        RecyclerView grid = shown[0].findViewById(R.id.recommed_persons);
        assertEquals(unsent.get(0).getNickName(), FeedData.text(FeedData.row(grid, 0), R.id.tv_live_nickname));
        // Takes the grid as following unsent's order, so its last item maps to unsent at itemCount
        // - 1.
        String last = unsent.get(grid.getAdapter().getItemCount() - 1).getUserId();

        shown[0].findViewById(R.id.btn_send_contact).performClick();
        TestApp.idleUntil(() -> ShadowToast.showedToast("发送完成"));
        assertFalse(lastSentTo(last).isEmpty());
        String greeting = lastSentTo(her.getUserId());
        // Her greeting, the first one sent, matching the last shows that the listed hosts got the
        // same text.
        assertEquals(lastSentTo(last), greeting);
        Chats.login(her.getNickName());
        ConversationActivity chat = Chats.openChat(man);
        assertTrue(Chats.text(Chats.row(chat, greeting)).endsWith("|" + greeting));
    }
}
