/*
 * Two int settings, beauty and videoQuality, both 0 until assigned.
 */
package com.caltebex.sns.data.http.model;

public class VideoSettingBean {
    int beauty;
    int videoQuality;

    public int getBeauty() {
        return beauty;
    }

    public int getVideoQuality() {
        return videoQuality;
    }
}
