/*
 * Describes one drawn prize: an id, a name, a description, a prizeType code and four int amounts
 * (diamonds, money, voiceMinute, videoMinute), all only stored and returned.
 */
package com.caltebex.sns.data.http.model;

public class TmqqDrawLotteryBean {
    /**
     * The four amounts are independent ints that default to 0, and nothing ties which one is
     * filled to prizeType, so a prize with prizeType set and every amount 0 can be represented.
     */
    private int diamonds;
    /**
     * money is an int here, not a BigDecimal, so it carries no fractional part.
     */
    private int money;
    private int prizeType;
    private String name;
    private int voiceMinute;
    private int id;
    private int videoMinute;
    private String desc;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVoiceMinute() {
        return voiceMinute;
    }

    public void setVoiceMinute(int voiceMinute) {
        this.voiceMinute = voiceMinute;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoMinute() {
        return videoMinute;
    }

    public void setVideoMinute(int videoMinute) {
        this.videoMinute = videoMinute;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
