/*
 * Holds an optDiamonds int and a ctime string, read through getters only.
 */
package com.caltebex.sns.data.http.model;

public class ExchangeDetailBean {
    int optDiamonds;
    String ctime;

    public int getOptDiamonds() {
        return optDiamonds;
    }

    public String getCtime() {
        return ctime;
    }
}
