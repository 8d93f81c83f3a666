/*
 * Holds a boolean status and a message2 string, both read-only.
 */
package com.caltebex.sns.data.http.model;

public class OpenBeautyBean {
    boolean status;
    String message2;

    public boolean isStatus() {
        return status;
    }

    public String getMessage2() {
        return message2;
    }
}
