/*
 * Holds one int num, which defaults to 0 when never set.
 */
package com.caltebex.sns.data.http.model;

public class GameDiceBean {
    int num;

    public int getNum() {
        return num;
    }
}
