package com.caltebex.sns.data.vo;

/**
 * One banner page: the image and the URL opened on click.
 */
public class BannerInfo {
    private final String imgUrl;
    private final String actionUrl;

    public BannerInfo(String imgUrl, String actionUrl) {
        this.imgUrl = imgUrl;
        this.actionUrl = actionUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
