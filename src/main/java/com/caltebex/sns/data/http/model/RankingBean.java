/*
 * Holds a list of ranking rows, each with a name, head image, inviteNum and a BigDecimal
 * commission.
 */
package com.caltebex.sns.data.http.model;

import java.math.BigDecimal;
import java.util.List;

public class RankingBean {
    List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        String nickName;
        String headImgUrl;
        int inviteNum;
        /**
         * BigDecimal keeps the commission exact, and no rounding or scaling happens in this class.
         */
        BigDecimal commission;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getInviteNum() {
            return inviteNum;
        }

        public BigDecimal getCommission() {
            return commission;
        }
    }
}
