package com.caltebex.sns.event;

/**
 * EventBus event: an ID card side was captured: 0 the back, otherwise the front.
 */
public class IdCardResuleEvent {
    private int intType;

    public IdCardResuleEvent(int intType) {
        this.intType = intType;
    }

    public int getIntType() {
        return intType;
    }
}
