/*
 * Describes one gift: an id, a name, an int price, a lock flag, a required grade and two image
 * URLs, each stored and returned without checks.
 */
package com.caltebex.sns.data.http.model;

public class TmqqGiftBean {

    private int giftId;
    private String giftName;
    /**
     * giftPrice is an int, so the price carries no fractional part.
     */
    private int giftPrice;
    /**
     * lock is a stored flag, not computed from needGrade, so a gift with needGrade 5 reads as
     * unlocked unless setLock(true) is called.
     */
    private boolean lock;
    private int needGrade;
    private String iconUrl;
    private String svgUrl;

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public boolean isLock() {
        return lock;
    }

    public int getNeedGrade() {
        return needGrade;
    }

    public void setNeedGrade(int needGrade) {
        this.needGrade = needGrade;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }
}
