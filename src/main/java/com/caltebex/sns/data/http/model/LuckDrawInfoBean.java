/*
 * Holds a name, a label and a showPrice that is a String, not a number.
 */
package com.caltebex.sns.data.http.model;

public class LuckDrawInfoBean {
    String name;
    String label;
    String showPrice;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getShowPrice() {
        return showPrice;
    }
}
