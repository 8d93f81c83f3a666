package com.caltebex.sns.event;

/**
 * EventBus event: a low-balance tip to show in a chat; a null tip hides the banner.
 */
public class Balance2NoticeEvent {
    private String tips;

    public Balance2NoticeEvent(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
