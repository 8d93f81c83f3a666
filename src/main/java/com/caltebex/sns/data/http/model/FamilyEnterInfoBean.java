/*
 * Gathers a reviewNum count, a free Gift, a top message with its author's name and head image, and
 * a list of RedPacksEntity items that carry only an rid.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class FamilyEnterInfoBean {
    int reviewNum;
    Gift freeGift;
    /**
     * topMsg and freeGift are single objects that stay null when never set, so callers must check
     * them before reading their fields.
     */
    TopMsgEntity topMsg;
    List<RedPacksEntity> redPacks;

    public int getReviewNum() {
        return reviewNum;
    }

    public Gift getFreeGift() {
        return freeGift;
    }

    public TopMsgEntity getTopMsg() {
        return topMsg;
    }

    public List<RedPacksEntity> getRedPacks() {
        return redPacks;
    }

    public static class TopMsgEntity {
        String nickName;
        String headImgUrl;
        String content;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getContent() {
            return content;
        }
    }

    public static class RedPacksEntity {
        int rid;

        public int getRid() {
            return rid;
        }
    }
}
