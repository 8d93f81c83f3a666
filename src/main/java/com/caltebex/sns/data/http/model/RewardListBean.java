/*
 * Holds a list of rows, each with a statDay string, an int type and a BigDecimal commission.
 */
package com.caltebex.sns.data.http.model;

import java.math.BigDecimal;
import java.util.List;

public class RewardListBean {
    List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        String statDay;
        int type;
        /**
         * commission is a BigDecimal, so its value is kept exact here.
         */
        BigDecimal commission;

        public String getStatDay() {
            return statDay;
        }

        public int getType() {
            return type;
        }

        public BigDecimal getCommission() {
            return commission;
        }
    }
}
