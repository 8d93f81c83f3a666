/*
 * Reply of UserService.verifyIdcardInfo: a real name and an int verifyldcard value.
 */
package com.caltebex.sns.data.http.model;

public class VerifyIdCardInfoBean {
    String realName;
    int verifyldcard;

    public String getRealName() {
        return realName;
    }

    public int getVerifyldcard() {
        return verifyldcard;
    }
}
