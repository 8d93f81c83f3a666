package com.caltebex.sns.event;

/**
 * EventBus event: the other side hung up a random-chat call, with the reason.
 */
public class RtcHangUpEvent {
    private String message;

    public RtcHangUpEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
