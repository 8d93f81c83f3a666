package com.caltebex.sns.event;

/**
 * EventBus event: the balance runs out during a call: minutes left and a message.
 */
public class RechargeEvent {
    private int leftMinute;
    private String message;

    public RechargeEvent(int leftMinute, String message) {
        this.leftMinute = leftMinute;
        this.message = message;
    }

    public int getLeftMinute() {
        return leftMinute;
    }

    public String getMessage() {
        return message;
    }
}
