package com.caltebex.sns.event;

/**
 * EventBus event: a user was followed; the user id the chat can be opened with.
 */
public class SendMessageTargetIdEvent {
    private String targetId;

    public SendMessageTargetIdEvent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
