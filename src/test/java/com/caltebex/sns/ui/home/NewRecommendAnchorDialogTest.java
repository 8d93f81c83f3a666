package com.caltebex.sns.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.http.model.CMDUserChatUpMessageEvent;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.im.message.FreeTextMessage;
import com.caltebex.sns.ui.MainActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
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

    /** The greeting the signed-in user last sent to userId, read back from the IM server. */
    private static String lastSentTo(String userId) {
        Object[] got = new Object[1];
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, userId, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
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
    public void chatUpCommandShowsHostsAndGreetsThemAll() {
        UserInfo first = FeedData.user(2), second = FeedData.user(2);
        FeedData.user(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        String json = "{\"txt\":\"你好呀\",\"userList\":[{\"userId\":\"" + first.getUserId() + "\",\"nickName\":\"" + first.getNickName()
                + "\"},{\"userId\":\"" + second.getUserId() + "\",\"nickName\":\"" + second.getNickName() + "\"}]}";
        EventBus.getDefault().postSticky(new Gson().fromJson(json, CMDUserChatUpMessageEvent.class));
        Dialog[] shown = new Dialog[1];
        TestApp.idleUntil(() -> {
            for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (d instanceof NewRecommendAnchorDialog && d.isShowing()) shown[0] = d;
                else if (d.isShowing()) d.dismiss();
            }
            return shown[0] != null;
        });
        assertEquals(second.getNickName(), FeedData.text(FeedData.row(shown[0].findViewById(R.id.recommed_persons), 1), R.id.tv_live_nickname));

        shown[0].findViewById(R.id.btn_send_contact).performClick();
        TestApp.idleUntil(() -> ShadowToast.showedToast("发送完成"));
        assertEquals("你好呀", lastSentTo(first.getUserId()));
        assertEquals("你好呀", lastSentTo(second.getUserId()));
    }
}
