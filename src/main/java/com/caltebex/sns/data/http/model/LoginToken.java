/*
 * Bundles a login result: a token, a rongToken, the UserInfo and UserAppSetting config objects,
 * and wx nick name and head image strings.
 */
package com.caltebex.sns.data.http.model;

public class LoginToken {
    String token;
    String rongToken;
    /**
     * userInfo and config stay null when never set.
     */
    UserInfo userInfo;
    UserAppSetting config;
    String wxNickName;
    String wxHeadImgUrl;

    public String getToken() {
        return token;
    }

    public String getRongToken() {
        return rongToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserAppSetting getConfig() {
        return config;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }
}
