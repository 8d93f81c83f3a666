/*
 * Carries one image URL for each item of the list that CallService.suliao_online_img returns.
 */
package com.caltebex.sns.data.http.model;

public class SuiLiaoOnlineImgModel {
    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
