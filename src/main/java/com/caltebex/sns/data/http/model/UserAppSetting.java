/*
 * Holds six per-user switches as ints, each starting at 0 as the field comments describe, with a
 * plain getter and setter for each.
 */
package com.caltebex.sns.data.http.model;

public class UserAppSetting {
    /**
     * The fields are package-private, so code in the same package can read or write them directly
     * and skip the accessors. New instances already carry the 0 defaults without any setter call.
     */
    int callVideoQuality          = 0;// 通话视频质量默认流畅0
    int beautySetting             = 0;// 视频美颜0
    int userHasNear               = 0;// 附近0
    int batChatStatus             = 0;// 是否全部打招呼:0 关闭
    int qbtStaus                  = 0;// 快报推送设置: 0不推送
    int familyStatus              = 0;// 是否可加家族: 0关闭

    public int getCallVideoQuality() {
        return callVideoQuality;
    }

    public void setCallVideoQuality(int callVideoQuality) {
        this.callVideoQuality = callVideoQuality;
    }

    public int getBeautySetting() {
        return beautySetting;
    }

    public void setBeautySetting(int beautySetting) {
        this.beautySetting = beautySetting;
    }

    public int getUserHasNear() {
        return userHasNear;
    }

    public void setUserHasNear(int userHasNear) {
        this.userHasNear = userHasNear;
    }

    public int getBatChatStatus() {
        return batChatStatus;
    }

    public void setBatChatStatus(int batChatStatus) {
        this.batChatStatus = batChatStatus;
    }

    /**
     * The accessors keep the field's spelling qbtStaus, so callers must use getQbtStaus and
     * setQbtStaus.
     */
    public int getQbtStaus() {
        return qbtStaus;
    }

    public void setQbtStaus(int qbtStaus) {
        this.qbtStaus = qbtStaus;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
    }
}
