/*
 * Bundles a set of system options: several URL and text strings, a list of BannerList entries, a
 * nullable Boolean startLogin and an int showAccountLogin. Each setter just stores its argument
 * and each getter returns it, with no defaults filled in, so every string and the banner list read
 * as null until set.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class SysOption {
    /**
     * aaa is stored and returned like the other strings, and nothing in this class reads it.
     */
    private String aaa;
    /**
     * shareDescBoy and shareDescGirl are two separate texts, and the class does not choose between
     * them.
     */
    private String shareDescBoy;
    private String shareDescGirl;
    private String fuwuUrl;
    private String helpPageUrl;
    private String shareDetailUrl;
    private String yinsiUrl;
    private String forceDialogUrl;
    private String zhuBoWeekInfoUrl;
    /*banner列表*/
    private List<BannerList> bannerList;
    private String forceDialogDesc;
    private String chatTopTip;
    private String forceDialogTitle;
    /**
     * startLogin is a Boolean wrapper, so it can be null as well as true or false; unboxing a null
     * value, as in if (getStartLogin()), throws NullPointerException.
     */
    private Boolean startLogin;
    /**
     * showAccountLogin is a primitive int, so unlike startLogin it reads as 0 rather than null
     * when never set.
     */
    private int showAccountLogin;

    public void setAaa(String aaa) {
        this.aaa = aaa;
    }

    public String getAaa() {
        return aaa;
    }

    public void setShareDescBoy(String shareDescBoy) {
        this.shareDescBoy = shareDescBoy;
    }

    public String getShareDescBoy() {
        return shareDescBoy;
    }

    public void setFuwuUrl(String fuwuUrl) {
        this.fuwuUrl = fuwuUrl;
    }

    public String getFuwuUrl() {
        return fuwuUrl;
    }

    public void setHelpPageUrl(String helpPageUrl) {
        this.helpPageUrl = helpPageUrl;
    }

    public String getHelpPageUrl() {
        return helpPageUrl;
    }

    public void setShareDetailUrl(String shareDetailUrl) {
        this.shareDetailUrl = shareDetailUrl;
    }

    public String getShareDetailUrl() {
        return shareDetailUrl;
    }

    public void setYinsiUrl(String yinsiUrl) {
        this.yinsiUrl = yinsiUrl;
    }

    public String getYinsiUrl() {
        return yinsiUrl;
    }

    public void setForceDialogUrl(String forceDialogUrl) {
        this.forceDialogUrl = forceDialogUrl;
    }

    public String getForceDialogUrl() {
        return forceDialogUrl;
    }

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setZhuBoWeekInfoUrl(String zhuBoWeekInfoUrl) {
        this.zhuBoWeekInfoUrl = zhuBoWeekInfoUrl;
    }

    public String getZhuBoWeekInfoUrl() {
        return zhuBoWeekInfoUrl;
    }

    public void setShareDescGirl(String shareDescGirl) {
        this.shareDescGirl = shareDescGirl;
    }

    public String getShareDescGirl() {
        return shareDescGirl;
    }

    public void setForceDialogDesc(String forceDialogDesc) {
        this.forceDialogDesc = forceDialogDesc;
    }

    public String getForceDialogDesc() {
        return forceDialogDesc;
    }

    public void setChatTopTip(String chatTopTip) {
        this.chatTopTip = chatTopTip;
    }

    public String getChatTopTip() {
        return chatTopTip;
    }

    public void setForceDialogTitle(String forceDialogTitle) {
        this.forceDialogTitle = forceDialogTitle;
    }

    public String getForceDialogTitle() {
        return forceDialogTitle;
    }

    public Boolean getStartLogin() {
        return startLogin;
    }

    public void setStartLogin(Boolean startLogin) {
        this.startLogin = startLogin;
    }

    public int getShowAccountLogin() {
        return showAccountLogin;
    }

    public void setShowAccountLogin(int showAccountLogin) {
        this.showAccountLogin = showAccountLogin;
    }

    /**
     * BannerList is a non-static inner class, so each entry needs an enclosing SysOption instance
     * to be created.
     */
    public class BannerList {
        private String imgUrl;
        private String name;
        private String actionUrl;
        /**
         * id and status are ints that default to 0, and tag is a free string with no value check.
         */
        private int id;
        private String tag;
        private int status;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

}
