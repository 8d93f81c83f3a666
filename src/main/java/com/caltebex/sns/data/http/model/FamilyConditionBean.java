/*
 * Holds three int values, condit, boyCondit and girlCondit; nothing here picks between them.
 */
package com.caltebex.sns.data.http.model;

public class FamilyConditionBean {
    int condit;
    int boyCondit;
    int girlCondit;

    public int getCondit() {
        return condit;
    }

    public int getBoyCondit() {
        return boyCondit;
    }

    public int getGirlCondit() {
        return girlCondit;
    }
}
