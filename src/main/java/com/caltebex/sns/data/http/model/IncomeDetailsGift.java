/*
 * One income row for a gift: the sender's fromUid with name and head image, the gift name, a
 * count, revenue, a status int and a ctime string.
 */
package com.caltebex.sns.data.http.model;

public class IncomeDetailsGift {
    int fromUid;
    String nickName;
    String headImgUrl;
    String giftName;
    /**
     * count and revenue are stored separately, and no per-unit value is computed here.
     */
    int count;
    int revenue;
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

    public String getGiftName() {
        return giftName;
    }

    public int getCount() {
        return count;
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
