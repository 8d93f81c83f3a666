/*
 * Holds one page of a paged list of user profiles: the outer object keeps a page number, a page
 * count and the list, and each ListEntity carries one profile's fields. Every setter only stores
 * its argument and every getter returns the stored field, so nothing is checked, copied or
 * derived. Unset ints read as 0 and unset references read as null.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * pageId and totalPage are independent ints, and nothing here keeps pageId within 1..totalPage or
 * checks the list size against either, so a page can be built with pageId 5 and totalPage 3.
 */
public class InviterListBean {

    private int totalPage;
    /**
     * setList keeps the caller's reference and getList hands the same reference back, so changes
     * made to the returned list show up in this object; it is null until setList is called.
     */
    private List<ListEntity> list;
    private int pageId;

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * ListEntity is a non-static inner class, so each instance is tied to an enclosing
     * InviterListBean and must be created through one, as in outer.new ListEntity().
     */
    public class ListEntity {

        /**
         * id is an int while userId is a String; they are separate fields, and neither is filled
         * from the other.
         */
        private int id;
        private String mobile;
        private String nickName;
        private int sex;
        private String birthday;
        private String headImgUrl;
        private String occupation;
        private String industry;
        private String prov;
        private String city;
        private String signature;
        /**
         * isVip, isVideo and isVoice are plain ints, not booleans, and no range is enforced, so
         * callers decide which numbers count as on or off.
         */
        private int isVip;
        private int isVideo;
        private int isVoice;
        private int onlineStatus;
        /**
         * updateTime and ctime stay raw strings; no parsing or format check happens here.
         */
        private String updateTime;
        private String ctime;
        private String userId;
        /**
         * age is stored as given and is not computed from birthday, so the two can disagree.
         */
        private int age;

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setProv(String prov) {
            this.prov = prov;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public void setIsVoice(int isVoice) {
            this.isVoice = isVoice;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSignature() {
            return signature;
        }

        public String getCity() {
            return city;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public String getIndustry() {
            return industry;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getIsVoice() {
            return isVoice;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getCtime() {
            return ctime;
        }

        public int getId() {
            return id;
        }

        public String getProv() {
            return prov;
        }

        public int getAge() {
            return age;
        }
    }
}
