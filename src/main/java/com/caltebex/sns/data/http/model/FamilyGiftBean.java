/*
 * Holds a single logId string, returned unchanged by getLogId.
 */
package com.caltebex.sns.data.http.model;

public class FamilyGiftBean {
    String logId;

    public String getLogId() {
        return logId;
    }
}
