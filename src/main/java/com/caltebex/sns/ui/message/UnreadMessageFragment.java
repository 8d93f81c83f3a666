package com.caltebex.sns.ui.message;

import io.rong.imlib.model.Conversation;

/**
 * "未读" page of the message tab: the private conversations with unread messages.
 */
public class UnreadMessageFragment extends MessageListFragment {

    @Override
    protected boolean accept(Conversation conversation) {
        return conversation.getUnreadMessageCount() > 0;
    }
}
