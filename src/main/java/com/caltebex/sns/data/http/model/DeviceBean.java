/*
 * Holds two device id strings, devId and unionDevId, read through getters.
 */
package com.caltebex.sns.data.http.model;

public class DeviceBean {
    String devId;
    String unionDevId;

    public String getDevId() {
        return devId;
    }

    public String getUnionDevId() {
        return unionDevId;
    }
}
