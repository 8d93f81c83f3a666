/*
 * Holds just a nick name and a head image URL, with getters only.
 */
package com.caltebex.sns.data.http.model;

public class DynamicListBean {
    String nickName;
    String headImgUrl;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
