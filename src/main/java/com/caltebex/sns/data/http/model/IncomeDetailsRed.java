/*
 * Holds a user's name and head image with an int price and a grabTime string, like
 * FamilyRedLuckyBean.UsersEntity without its max flag.
 */
package com.caltebex.sns.data.http.model;

public class IncomeDetailsRed {
    String nickName;
    String headImgUrl;
    int price;
    String grabTime;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getPrice() {
        return price;
    }

    public String getGrabTime() {
        return grabTime;
    }
}
