/*
 * Holds one tag string with an int start, read through getters.
 */
package com.caltebex.sns.data.http.model;

public class CallCommentTag {
    String tag;
    int start;

    public String getTag() {
        return tag;
    }

    public int getStart() {
        return start;
    }
}
