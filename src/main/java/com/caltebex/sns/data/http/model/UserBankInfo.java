/*
 * Holds one account string, as returned by UserService.getBankInfo.
 */
package com.caltebex.sns.data.http.model;

public class UserBankInfo {
    String alipayAccount;

    public String getAlipayAccount() {
        return alipayAccount;
    }
}
