/*
 * A flat mutable record of one lottery history entry. It holds a uid; prize data (prizeId,
 * prizeName, prizeType, giftId); amounts (diamonds, money, voice and video minutes); and a grade,
 * status, remark and creation time. Each field has only a plain getter and setter, with no checks
 * or conversions.
 */
package com.caltebex.sns.data.http.model;

public class TmqqLotteryRecordBean {

    private int diamonds;
    private int prizeType;
    /**
     * remark, prizeName and ctime are the only String fields, and each stays null until set.
     */
    private String remark;
    private int prizeId;
    private int uid;
    /**
     * id, prizeId and giftId are separate integers, and none is derived from another.
     */
    private int giftId;
    private int money;
    private String prizeName;
    private int grade;
    private int voiceMinute;
    /**
     * ctime is kept as a raw String that nothing here parses, so sorting or comparing times needs
     * parsing by the caller.
     */
    private String ctime;
    private int id;
    private int videoMinute;
    /**
     * status is an unconstrained int, and any value set is returned as is by getStatus.
     */
    private int status;

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setVoiceMinute(int voiceMinute) {
        this.voiceMinute = voiceMinute;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoMinute(int videoMinute) {
        this.videoMinute = videoMinute;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getRemark() {
        return remark;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public int getUid() {
        return uid;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getMoney() {
        return money;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getGrade() {
        return grade;
    }

    public int getVoiceMinute() {
        return voiceMinute;
    }

    public String getCtime() {
        return ctime;
    }

    public int getId() {
        return id;
    }

    public int getVideoMinute() {
        return videoMinute;
    }

    public int getStatus() {
        return status;
    }
}
