/*
 * Sends an AskForWxMessage with the given content, tagging it with a status label both as the
 * message extra and as the "status" entry of its expansion map. Status 0, 1 and 2 select one of
 * three labels. Any other value leaves the extra unset and the map empty. The listener passed in
 * is called when the send succeeds.
 */
package com.caltebex.sns.utils;

import com.caltebex.sns.im.message.AskForWxMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;

public class SendWxTradeMessageUtil {
    // 定义一个监听，什么时候消息发送到了对方，什么时候才能更新界面数据
    private static OnSendSuccess onSendSuccesses;
    public static interface OnSendSuccess{
        public void onReuslt();
    }
    /**
     * Static and shared by every caller; PRIVATE unless changed through setConversationType.
     */
    private static Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

    public static void sendMessage (String targetId, String content, int status, OnSendSuccess onSendSuccess)
    {
        onSendSuccesses = onSendSuccess;
        AskForWxMessage askMessage = AskForWxMessage.obtain(content);
        Message askWxMsg = Message.obtain(targetId,conversationType,askMessage);
        HashMap<String, String> map = new HashMap<String, String>();
        // Unknown status values match no case, so the message goes out without a status.
        switch (status) {
            case 0:
                askWxMsg.setExtra("未处理");
                map.put("status","未处理");
                break;
            case 1:
                askWxMsg.setExtra("已同意");
                map.put("status","已同意");
                break;
            case 2:
                askWxMsg.setExtra("已拒绝");
                map.put("status","已拒绝");
                break;
        }

        // Allows the message to carry the expansion map set on the next line.
        askWxMsg.setCanIncludeExpansion(true);
        askWxMsg.setExpansion(map);
        RongIM.getInstance().sendMessage(askWxMsg,null,null,new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }
            @Override
            public void onSuccess(Message message) {
                // Callers must pass a non-null listener, as it is called here without a check.
                onSendSuccess.onReuslt();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /**
     * Though an instance method, it writes the static field, so the change affects every later
     * sendMessage call.
     */
    public void setConversationType(Conversation.ConversationType conversationType) {
        SendWxTradeMessageUtil.conversationType = conversationType;
    }
}
