/*
 * Same shape as IncomeDetailsGift without giftName and count: fromUid, name, head image,
 * description, revenue, status and a ctime string.
 */
package com.caltebex.sns.data.http.model;

public class IncomeDetailsMessage {
    int fromUid;
    String nickName;
    String headImgUrl;
    String desc;
    int revenue;
    /**
     * status is an int whose values this class does not interpret.
     */
    int status;
    String ctime;

    public int getFromUid() {
        return fromUid;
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

    public int getRevenue() {
        return revenue;
    }

    public int getStatus() {
        return status;
    }

    public String getCtime() {
        return ctime;
    }
}
