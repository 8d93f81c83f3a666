package com.caltebex.sns.event;

/**
 * EventBus event: the first message between two users was sent, so the chat with toUserId may
 * switch back to text input.
 */
public class FirstMesgEvent {
    public String fromUserId;
    public String toUserId;

    public FirstMesgEvent(String fromUserId, String toUserId) {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
    }
}
