/*
 * One photo entry of UserInfo's photo list. Id, name and URL have setters while status is
 * read-only, so a locally built photo keeps status 0.
 */
package com.caltebex.sns.data.http.model;

import java.io.Serializable;

public class UserPhoto implements Serializable {
    int id;
    String name;
    String imgUrl;
    int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getStatus() {
        return status;
    }
}
