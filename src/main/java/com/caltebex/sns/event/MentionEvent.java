package com.caltebex.sns.event;

/**
 * EventBus event: a family member picked to be mentioned (@) in the group chat.
 */
public class MentionEvent {
    private String userId;

    public MentionEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
