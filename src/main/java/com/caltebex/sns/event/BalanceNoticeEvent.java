package com.caltebex.sns.event;

/**
 * EventBus event: the user's diamond balance, sent while chatting.
 */
public class BalanceNoticeEvent {
    private int diamonds;

    public BalanceNoticeEvent(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
