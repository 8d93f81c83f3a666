package com.caltebex.sns.event;

/**
 * EventBus event: progress of the automatic greeting: how many users were greeted, or that it stopped.
 */
public class AutoChatEvent {
    private int number;
    private boolean stop;

    public AutoChatEvent(int number, boolean stop) {
        this.number = number;
        this.stop = stop;
    }

    public int getNumber() {
        return number;
    }

    public boolean isStop() {
        return stop;
    }
}
