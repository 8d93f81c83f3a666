/*
 * Holds startDay and endDay as unparsed strings, with an int reward.
 */
package com.caltebex.sns.data.http.model;

public class RewardBean {
    String startDay;
    String endDay;
    int reward;

    public String getStartDay() {
        return startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public int getReward() {
        return reward;
    }
}
