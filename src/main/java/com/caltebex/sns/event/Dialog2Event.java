package com.caltebex.sns.event;

/**
 * EventBus event: a notice to show in a Message2Dialog.
 */
public class Dialog2Event {
    private String title;
    private String content;

    public Dialog2Event(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
