/*
 * Holds only a name string, returned by getName.
 */
package com.caltebex.sns.data.http.model;

public class LuckyDrawBean {
    String name;

    public String getName() {
        return name;
    }
}
