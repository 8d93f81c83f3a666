package com.caltebex.sns.event;

/**
 * EventBus event: a page to open as JSON with "url" and "title".
 */
public class OpenUrlEvent {
    private String json;

    public OpenUrlEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
