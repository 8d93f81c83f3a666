/*
 * Holds one income entry as nine stored fields: gift id and name, sender id, nickname and head
 * image URL, totalPrice, revenue, a ctime string and a status code, each with a plain setter and
 * getter.
 */
package com.caltebex.sns.data.http.model;

public class TmqqIncomeBean {

    private int giftId;
    /**
     * revenue and totalPrice are stored independently and neither is computed from the other, so
     * totalPrice 100 with revenue 0 is accepted exactly as set.
     */
    private int revenue;
    private String headImgUrl;
    private int fromUid;
    private int totalPrice;
    private String nickName;
    private String giftName;
    /**
     * ctime is a raw string with no date parsing.
     */
    private String ctime;
    /**
     * status is an int code with no range check, and its meaning is decided by callers.
     */
    private int status;

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getRevenue() {
        return revenue;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getFromUid() {
        return fromUid;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getCtime() {
        return ctime;
    }

    public int getStatus() {
        return status;
    }
}
