/*
 * Holds a title, content and image URL, each with a getter and a setter, so unlike most models
 * here it can be filled or changed by callers.
 */
package com.caltebex.sns.data.http.model;

public class FamilySquareBean {
    String title;
    String content;
    String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
