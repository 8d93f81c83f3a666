package com.caltebex.sns.event;

/**
 * EventBus event: warning text for the running call, one warning per line.
 */
public class CallMessageEvent {
    private String message;

    public CallMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
