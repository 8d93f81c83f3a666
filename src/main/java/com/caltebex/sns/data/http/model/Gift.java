/*
 * One gift: an id, a name, image and svg URLs, an int price and an int num. FamilyEnterInfoBean
 * and NewGiftBean both reuse this class.
 */
package com.caltebex.sns.data.http.model;

public class Gift {
    int id;
    String name;
    String imgUrl;
    String svgUrl;
    int price;
    int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }
}
