/*
 * Read-only holder for one gift's fields: it has no setters or constructor, and Gson fills it by
 * writing the private fields directly.
 */
package com.caltebex.sns.data.model;

/**
 * The gift carried in a FamilyGiftMessage's JSON content, read with Gson.
 */
public class GiftParameterBean {
    private int giftId;
    private String giftName;
    private String imgUrl;
    private String svgUrl;
    /**
     * Fields missing from the JSON keep their Java defaults, so count and price read 0 and the
     * strings read null.
     */
    private int count;
    private int price;
    private String nickName;
    private String headUrl;
    private String userId;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserId() {
        return userId;
    }
}
