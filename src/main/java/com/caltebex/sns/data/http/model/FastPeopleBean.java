/*
 * Holds a user id, name, head image, area message, an unReplayMsg count and a last-time string. It
 * has the same shape as CloseFriendBean.ListEntity without province, city or friendly.
 */
package com.caltebex.sns.data.http.model;

public class FastPeopleBean {
    String userId;
    String nickName;
    String headImgUrl;
    String areaMsg;
    int unReplayMsg;
    String lastTime;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getAreaMsg() {
        return areaMsg;
    }

    public int getUnReplayMsg() {
        return unReplayMsg;
    }

    public String getLastTime() {
        return lastTime;
    }
}
