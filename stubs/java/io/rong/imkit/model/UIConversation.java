// Stand-in for RongCloud IMKit's io.rong.imkit.model.UIConversation: a conversation as a list row shows it.
package io.rong.imkit.model;

import android.text.Spannable;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getUIConversationTitle() {
        UserInfo u = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        return u != null && u.getName() != null ? u.getName() : conversation.getTargetId();
    }

    public Spannable getConversationContent() {
        return RongIM.getMessageTemplate(conversation.getLatestMessage()).getContentSummary(conversation.getLatestMessage());
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }
}
