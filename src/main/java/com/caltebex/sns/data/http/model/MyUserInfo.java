/*
 * Extends UserInfo with real-name, ID-number, visit-count and wx code fields plus modify copies of
 * the nickname, head image, signature and wx code, and re-declares the three verification
 * accessors. It implements Serializable without declaring a serialVersionUID, so the default
 * identifier computed from the class structure applies and changes when fields are added or
 * removed.
 */
package com.caltebex.sns.data.http.model;

import java.io.Serializable;

public class MyUserInfo extends UserInfo implements Serializable {

    /*实名*/
    String realName;
    /*身份证号*/
    String idCardNum;

    /*修改的昵称*/
    String modifyNickName;
    /*修改的头像url*/
    String modifyHeadImg;
    /**
     * modifySignature and the fields around it have package-private access, so classes in this
     * package can read and write them directly without the getters.
     */
    String modifySignature;

    /**
     * visitCount is held as a String, so any arithmetic on it needs parsing by the caller.
     */
    String visitCount;

    /**
     * wxCode and modifyWxCode are separate fields; setting one leaves the other unchanged.
     */
    String wxCode;
    String modifyWxCode;

    /**
     * verifyIdcard, verifyMobile and userCertify are inherited from UserInfo, and these overrides
     * read and write that inherited field directly.
     */
    @Override
    public int getVerifyIdcard() {
        return verifyIdcard;
    }

    @Override
    public void setVerifyIdcard(int verifyIdcard) {
        this.verifyIdcard = verifyIdcard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getModifyNickName() {
        return modifyNickName;
    }

    public void setModifyNickName(String modifyNickName) {
        this.modifyNickName = modifyNickName;
    }

    public String getModifyHeadImg() {
        return modifyHeadImg;
    }

    public void setModifyHeadImg(String modifyHeadImg) {
        this.modifyHeadImg = modifyHeadImg;
    }

    public String getModifySignature() {
        return modifySignature;
    }

    public void setModifySignature(String modifySignature) {
        this.modifySignature = modifySignature;
    }

    @Override
    public int getVerifyMobile() {
        return verifyMobile;
    }

    @Override
    public void setVerifyMobile(int verifyMobile) {
        this.verifyMobile = verifyMobile;
    }

    @Override
    public int getUserCertify() {
        return userCertify;
    }

    @Override
    public void setUserCertify(int userCertify) {
        this.userCertify = userCertify;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getModifyWxCode() {
        return modifyWxCode;
    }

    public void setModifyWxCode(String modifyWxCode) {
        this.modifyWxCode = modifyWxCode;
    }

}
