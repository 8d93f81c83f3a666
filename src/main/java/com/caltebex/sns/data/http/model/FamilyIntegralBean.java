/*
 * Holds one int balance, which defaults to 0 when never set.
 */
package com.caltebex.sns.data.http.model;

public class FamilyIntegralBean {
    int balance;

    public int getBalance() {
        return balance;
    }
}
