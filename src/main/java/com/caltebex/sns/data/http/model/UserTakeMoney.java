/*
 * One row of the UserService.takeMoneyList pages as read-only data: an int amount, an int aisle,
 * three bank strings, an int status and a time string. Nothing here converts the amount or parses
 * the time.
 */
package com.caltebex.sns.data.http.model;

public class UserTakeMoney {
    int optMoney;
    int aisle;
    String bankName;
    String bankRealName;
    String bankAccount;
    int status;
    String ctime;

    public int getOptMoney() {
        return optMoney;
    }

    public int getAisle() {
        return aisle;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankRealName() {
        return bankRealName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public int getStatus() {
        return status;
    }

    public String getCtime() {
        return ctime;
    }
}
