/*
 * One item of ShareService.animation's list; amount is a string, so it is shown as given, not
 * computed.
 */
package com.caltebex.sns.data.http.model;

public class WithdrawalsDynamicModel {
    String nickname;
    String avatar;
    String amount;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAmount() {
        return amount;
    }
}
