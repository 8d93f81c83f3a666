package com.caltebex.sns.event;

/**
 * EventBus event: the code returned by a WeChat sign-in.
 */
public class WeChatLoginEvent {
    private String code;

    public WeChatLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
