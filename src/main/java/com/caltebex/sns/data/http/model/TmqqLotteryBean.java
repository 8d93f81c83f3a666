/*
 * Holds a lottery result: a list of prize entries and a draw count, each with a plain getter and
 * setter. A nested entry type stores one prize's numeric amounts, id, name and type. Nothing
 * checks the list or the count.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class TmqqLotteryBean {

    private List<PrizeListEntity> prizeList;
    private int drawCount;

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getPrizeList. A null list is accepted and returned unchanged.
     */
    public void setPrizeList(List<PrizeListEntity> prizeList) {
        this.prizeList = prizeList;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public List<PrizeListEntity> getPrizeList() {
        return prizeList;
    }

    public int getDrawCount() {
        return drawCount;
    }

    /**
     * Because this is a non-static inner class, each PrizeListEntity holds a reference to an
     * enclosing TmqqLotteryBean. Outside the outer class, an instance must be created through an
     * outer instance.
     */
    public class PrizeListEntity {
        private int diamonds;
        private int money;
        private int prizeId;
        private String prizeName;
        private int voiceMinute;
        private int videoMinute;
        private int prizeType;

        public void setDiamonds(int diamonds) {
            this.diamonds = diamonds;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public void setVoiceMinute(int voiceMinute) {
            this.voiceMinute = voiceMinute;
        }

        public void setPrizeId(int prizeId) {
            this.prizeId = prizeId;
        }

        public void setVideoMinute(int videoMinute) {
            this.videoMinute = videoMinute;
        }

        public int getDiamonds() {
            return diamonds;
        }

        public int getMoney() {
            return money;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public int getVoiceMinute() {
            return voiceMinute;
        }

        public int getPrizeId() {
            return prizeId;
        }

        public int getVideoMinute() {
            return videoMinute;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }
    }
}
