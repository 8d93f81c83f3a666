/*
 * Carries the outcome of a call request: an error code and message, a price and free time, and the
 * target user's profile and background media. Fields are package-private with getters only, so
 * outside this package nothing can change them once they are set.
 */
package com.caltebex.sns.data.http.model;

public class CallInfo {
    /**
     * errCode is never compared in this class; callers match getErrCode against these three
     * constants. For example, an errCode of 3 equals ERR_CODE_NO_BALANCE.
     */
    public static final int ERR_CODE_NO_BALANCE = 3;
    public static final int ERR_CODE_LOCK_LONG = 2;
    public static final int ERR_CODE_LOCK = 1;
    int errCode;
    String errMessage;
    /**
     * price and freeTime are plain ints, and this class defines no unit for them and never
     * combines them.
     */
    int price;
    int freeTime;
    String targetUserId;
    String targetNickName;
    String targetHeadImgUrl;
    String targetEducation;
    String targetHeight;
    String targetWeight;
    String targetIncome;
    String targetMaritalStatus;
    String targetWork;
    String prov;
    String city;
    String backgroundImgUrl;
    String backgroundVideoUrl;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public int getPrice() {
        return price;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public String getTargetHeadImgUrl() {
        return targetHeadImgUrl;
    }

    public String getTargetEducation() {
        return targetEducation;
    }

    public String getTargetHeight() {
        return targetHeight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public String getTargetIncome() {
        return targetIncome;
    }

    public String getTargetMaritalStatus() {
        return targetMaritalStatus;
    }

    public String getTargetWork() {
        return targetWork;
    }

    public String getProv() {
        return prov;
    }

    public String getCity() {
        return city;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public String getBackgroundVideoUrl() {
        return backgroundVideoUrl;
    }
}
