/*
 * One income row of UserService.userIncomeList: a day string and an int total.
 */
package com.caltebex.sns.data.http.model;

public class UserIncome {
    String statDay;
    int totalRevenue;

    public String getStatDay() {
        return statDay;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }
}
