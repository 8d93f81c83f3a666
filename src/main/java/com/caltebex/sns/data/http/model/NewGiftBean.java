/*
 * Holds two Gift lists, general and backpack, each returned as stored and null if unset.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class NewGiftBean {
    List<Gift> general;
    List<Gift> backpack;

    public List<Gift> getGeneral() {
        return general;
    }

    public List<Gift> getBackpack() {
        return backpack;
    }
}
