/*
 * One income row with a uid, that user's name and head image, a description, an int revenue and a
 * ctime string, all read-only.
 */
package com.caltebex.sns.data.http.model;

public class IncomeDetailsCall {
    int uid;
    String nickName;
    String headImgUrl;
    String desc;
    int revenue;
    String ctime;

    public int getUid() {
        return uid;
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

    public String getCtime() {
        return ctime;
    }
}
