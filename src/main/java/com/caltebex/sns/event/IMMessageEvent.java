package com.caltebex.sns.event;

import io.rong.imlib.model.Message;

/**
 * EventBus event: an IM message received during a call.
 */
public class IMMessageEvent {
    private Message message;

    public IMMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
