/*
 * Holds a single int count returned by UserService.statToday, zero until assigned.
 */
package com.caltebex.sns.data.http.model;

public class TodayStat {
    int unsettledCrystal;

    public int getUnsettledCrystal() {
        return unsettledCrystal;
    }
}
