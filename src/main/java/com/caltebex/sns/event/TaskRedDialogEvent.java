package com.caltebex.sns.event;

/**
 * EventBus event: a task reward to show in a TaskRedDialog.
 */
public class TaskRedDialogEvent {
    private String title;
    private String content;

    public TaskRedDialogEvent(String title, String content) {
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
