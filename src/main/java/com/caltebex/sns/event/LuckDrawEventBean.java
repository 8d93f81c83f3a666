package com.caltebex.sns.event;

/**
 * EventBus event: a lucky-draw offer as JSON with "imgUrl" and "desc".
 */
public class LuckDrawEventBean {
    private String json;

    public LuckDrawEventBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
