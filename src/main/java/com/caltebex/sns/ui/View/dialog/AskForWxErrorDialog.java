package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.data.http.model.AskForWXResultBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The user may not ask for this user's WeChat yet; OK opens a chat with them.
 */
public class AskForWxErrorDialog extends CommonDialog {

    public AskForWxErrorDialog(Context context, String userId, AskForWXResultBean result) {
        super(context, "暂时无法查看微信", "先和TA多聊聊，熟悉之后再来索取吧");
        okText = "去聊天";
        showCancel = true;
        okClick = v -> {
            Tracker.onClick(v);
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, userId, null);
            dismiss();
        };
    }
}
