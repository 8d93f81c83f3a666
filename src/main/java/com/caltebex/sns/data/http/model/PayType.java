/*
 * Holds wxPay and aliPay int flags, a wxPayAppId, an int openType and a payFailUrl; this class
 * gives the ints no meaning.
 */
package com.caltebex.sns.data.http.model;

public class PayType {
    int wxPay;
    int aliPay;
    String wxPayAppId;
    int openType;
    String payFailUrl;

    public int getWxPay() {
        return wxPay;
    }

    public int getAliPay() {
        return aliPay;
    }

    public String getWxPayAppId() {
        return wxPayAppId;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPayFailUrl() {
        return payFailUrl;
    }
}
