package com.caltebex.sns.event;

/**
 * EventBus event: a red packet to show in a RedDialog.
 */
public class RedDialogEvent {
    private String title;
    private String content;

    public RedDialogEvent(String title, String content) {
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
