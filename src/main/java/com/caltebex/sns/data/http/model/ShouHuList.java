/*
 * One head image URL string behind a getter, null until assigned.
 */
package com.caltebex.sns.data.http.model;

public class ShouHuList {
    String fromHeadImgUrl;

    public String getFromHeadImgUrl() {
        return fromHeadImgUrl;
    }
}
