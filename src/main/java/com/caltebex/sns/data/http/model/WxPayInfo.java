/*
 * Reply of PayService.wxpay3: six payment strings read only through getters. Even timestamp is a
 * String, so it is passed on as received, with no numeric conversion or re-signing here.
 */
package com.caltebex.sns.data.http.model;

public class WxPayInfo {
    String appid;
    String partnerid;
    String prepayid;
    String noncestr;
    String timestamp;
    String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
