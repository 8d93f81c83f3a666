/*
 * Lightweight user record returned by UserListService.userDetailSimpleByUserId; unlike UserInfo it
 * is not Serializable. Every field except id has a setter, so callers can build or patch one
 * locally while id stays 0 unless assigned.
 */
package com.caltebex.sns.data.http.model;

public class UserInfoSimple {
    int id;
    String userId;
    String nickName;
    String headImgUrl;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
