package com.caltebex.sns.event;

/**
 * EventBus event: result of binding an Alipay account: 0 on success, else the server's error code.
 */
public class EarnMessage {
    private int code;

    public EarnMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
