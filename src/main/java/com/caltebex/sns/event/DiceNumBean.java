package com.caltebex.sns.event;

/**
 * EventBus event: the number the peer rolled in the dice game of a call.
 */
public class DiceNumBean {
    private int num;

    public DiceNumBean(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
