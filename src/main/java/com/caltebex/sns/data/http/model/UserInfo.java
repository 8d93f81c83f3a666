/*
 * Profile of one user, as the user list, follow, black list, detail and init endpoints return it,
 * kept as plain fields behind getters. The is-prefixed states are ints rather than booleans.
 * Setters exist only for the follow, black, invisible, chat-up, follower and verification fields,
 * so those are the only values callers can change in place. Being Serializable, the object can be
 * written as one stream together with its photo and post lists, whose element classes are
 * Serializable too.
 */
package com.caltebex.sns.data.http.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one and copies serialized before the change fail to read back; UserInfoVisit inherits this.
 */
public class UserInfo implements Serializable {
    int id;
    String userId;
    String nickName;
    String headImgUrl;
    int sex;
    int age;
    String birthday;
    String prov;
    String city;
    String signature;
    String mobile;
    /**
     * From here through isVoice the states are plain ints, not booleans, and an unset one reads as
     * 0.
     */
    int isInit;
    int isFollow;
    int isBlack;
    int invisible;
    int isShowInvisible;
    int isChatUp;
    int isVideo;
    int isVoice;
    /**
     * follower has a setter but following does not, so only the follower count can be adjusted in
     * place, for example from 10 to 11 without a new fetch.
     */
    int follower;
    int following;
    int onlineStatus;
    String onlineDesc;
    /**
     * Prices are whole ints, the same type that UserService.modifyPriceVideo, modifyPriceVoice and
     * modifyPriceMesg send.
     */
    int priceVideo;
    int priceVoice;
    int priceMesg;
    int meiliLevel;
    int tuhaoLevel;
    int tuiJianId;
    String tagImgUrl;
    String voiceMessageUrl;
    String modifyVoiceMessageUrl;
    /**
     * Height, weight and income are strings, so no numeric parsing or range check happens here.
     */
    String height;
    String weight;
    String income;
    String education;
    String occupation;
    String industry;
    /**
     * These four keep snake_case names and their getters mirror them; UserService updates marital
     * status under the form key maritalStatus instead.
     */
    String marital_status;
    String accept_live;
    String accept_tryst;
    String make_friends;
    /**
     * The three verification states are ints with setters, so a new state can be written into this
     * object directly.
     */
    int verifyIdcard;
    int verifyMobile;
    int userCertify;
    /**
     * Both lists are null until assigned; serializing the profile also requires the List
     * implementation itself to be Serializable.
     */
    List<UserPhoto> photoList;
    List<UserInfoDynamicBean> userDynamics;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProv() {
        return prov;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIsInit() {
        return isInit;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Changes only this object; no request is sent.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getIsShowInvisible() {
        return isShowInvisible;
    }

    public int getIsChatUp() {
        return isChatUp;
    }

    public void setIsChatUp(int isChatUp) {
        this.isChatUp = isChatUp;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public int getIsVoice() {
        return isVoice;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollowing() {
        return following;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getOnlineDesc() {
        return onlineDesc;
    }

    public int getPriceVideo() {
        return priceVideo;
    }

    public int getPriceVoice() {
        return priceVoice;
    }

    public int getPriceMesg() {
        return priceMesg;
    }

    public int getMeiliLevel() {
        return meiliLevel;
    }

    public int getTuhaoLevel() {
        return tuhaoLevel;
    }

    public int getTuiJianId() {
        return tuiJianId;
    }

    public String getTagImgUrl() {
        return tagImgUrl;
    }

    public String getVoiceMessageUrl() {
        return voiceMessageUrl;
    }

    public String getModifyVoiceMessageUrl() {
        return modifyVoiceMessageUrl;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getIncome() {
        return income;
    }

    public String getEducation() {
        return education;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getIndustry() {
        return industry;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getAccept_live() {
        return accept_live;
    }

    public String getAccept_tryst() {
        return accept_tryst;
    }

    public String getMake_friends() {
        return make_friends;
    }

    public int getVerifyIdcard() {
        return verifyIdcard;
    }

    public void setVerifyIdcard(int verifyIdcard) {
        this.verifyIdcard = verifyIdcard;
    }

    public int getVerifyMobile() {
        return verifyMobile;
    }

    public void setVerifyMobile(int verifyMobile) {
        this.verifyMobile = verifyMobile;
    }

    public int getUserCertify() {
        return userCertify;
    }

    public void setUserCertify(int userCertify) {
        this.userCertify = userCertify;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it alter this profile; it may
     * be null.
     */
    public List<UserPhoto> getPhotoList() {
        return photoList;
    }

    /**
     * Like getPhotoList, returns the live list or null.
     */
    public List<UserInfoDynamicBean> getUserDynamics() {
        return userDynamics;
    }
}
