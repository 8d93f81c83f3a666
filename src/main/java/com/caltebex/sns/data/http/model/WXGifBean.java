/*
 * One gift entry: int id, name, image URL and whole-number price, read-only through getters.
 */
package com.caltebex.sns.data.http.model;

public class WXGifBean {
    int id;
    String name;
    String imgUrl;
    int price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPrice() {
        return price;
    }
}
