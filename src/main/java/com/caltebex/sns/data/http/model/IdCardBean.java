/*
 * Holds a name and a card string, read through getters only.
 */
package com.caltebex.sns.data.http.model;

public class IdCardBean {
    String name;
    String card;

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }
}
