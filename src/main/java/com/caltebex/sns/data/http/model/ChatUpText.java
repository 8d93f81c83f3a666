/*
 * Wraps a single text string, readable through getText only.
 */
package com.caltebex.sns.data.http.model;

public class ChatUpText {
    String text;

    public String getText() {
        return text;
    }
}
