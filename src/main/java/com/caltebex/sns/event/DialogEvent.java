package com.caltebex.sns.event;

/**
 * EventBus event: a message to show in a Message1Dialog.
 */
public class DialogEvent {
    private String data;

    public DialogEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
