/*
 * One record row of a reply: an order id, a nickName and head image, a gift name, image and int
 * price, an int status and a ctime string. There are only getters, so fields come from
 * reflection-based parsing or same-package code.
 */
package com.caltebex.sns.data.http.model;

public class AskForWxRecordBean {
    int orderId;
    String nickName;
    String headImgUrl;
    String giftName;
    String imgUrl;
    int price;
    int status;
    String ctime;

    public int getOrderId() {
        return orderId;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getCtime() {
        return ctime;
    }
}
