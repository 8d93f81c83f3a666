package com.caltebex.sns.event;

/**
 * EventBus event: a recharge was paid; diamonds is the new balance.
 */
public class PaySuccessEvent {
    private int diamonds;

    public PaySuccessEvent(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
