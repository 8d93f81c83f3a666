/*
 * Reply with a boolean isAsk and a String orderId, exposed only through getters.
 */
package com.caltebex.sns.data.http.model;

public class AskForWXResultBean {
    boolean isAsk;
    String orderId;

    public boolean getIsAsk() {
        return isAsk;
    }

    public String getOrderId() {
        return orderId;
    }
}
