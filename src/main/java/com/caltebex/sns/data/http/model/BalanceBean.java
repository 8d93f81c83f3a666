/*
 * Balance reply: a BigDecimal commission keeps decimal amounts exact, and num is an int.
 */
package com.caltebex.sns.data.http.model;

import java.math.BigDecimal;

public class BalanceBean {
    BigDecimal commission;
    int num;

    public BigDecimal getCommission() {
        return commission;
    }

    public int getNum() {
        return num;
    }
}
