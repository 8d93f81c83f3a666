/*
 * Holds a toUid with that user's nick name and head image, a description, an optDiamonds int and a
 * ctime string, all readable through getters only.
 */
package com.caltebex.sns.data.http.model;

public class ConsumerDetail {
    int toUid;
    String nickName;
    String headImgUrl;
    String desc;
    int optDiamonds;
    String ctime;

    public int getToUid() {
        return toUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public int getOptDiamonds() {
        return optDiamonds;
    }

    public String getCtime() {
        return ctime;
    }
}
