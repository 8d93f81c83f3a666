/*
 * Reply of UserService.balance: two int counters and a decimal amount.
 */
package com.caltebex.sns.data.http.model;

import java.math.BigDecimal;

public class UserBalance {
    int diamonds;
    int diamonds2;
    /**
     * BigDecimal keeps its scale, so compare with compareTo: 1.0 and 1.00 are unequal under
     * equals.
     */
    BigDecimal balance;

    public int getDiamonds() {
        return diamonds;
    }

    public int getDiamonds2() {
        return diamonds2;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
