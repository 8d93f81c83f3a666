/*
 * Holds a single logId string, the same shape as FamilyGiftBean.
 */
package com.caltebex.sns.data.http.model;

public class GifBean {
    String logId;

    public String getLogId() {
        return logId;
    }
}
