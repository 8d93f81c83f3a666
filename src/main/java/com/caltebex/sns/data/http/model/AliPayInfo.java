/*
 * Reply holder with certifyId and certifyUrl strings and only getters.
 */
package com.caltebex.sns.data.http.model;

public class AliPayInfo {
    String certifyId;
    String certifyUrl;

    public String getCertifyId() {
        return certifyId;
    }

    public String getCertifyUrl() {
        return certifyUrl;
    }
}
