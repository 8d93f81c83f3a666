/*
 * One purchasable product: an id, a name, an int price, an icon, an isDefault int, giveDiamonds,
 * firstTimeDiamonds and two background image URLs.
 */
package com.caltebex.sns.data.http.model;

public class Product {
    int id;
    String name;
    int price;
    String icon;
    int isDefault;
    /**
     * giveDiamonds and firstTimeDiamonds are stored apart, and nothing here adds them to price or
     * to each other.
     */
    int giveDiamonds;
    int firstTimeDiamonds;
    String bgImgUrl;
    String bgImgUrl2;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getGiveDiamonds() {
        return giveDiamonds;
    }

    public int getFirstTimeDiamonds() {
        return firstTimeDiamonds;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getBgImgUrl2() {
        return bgImgUrl2;
    }
}
