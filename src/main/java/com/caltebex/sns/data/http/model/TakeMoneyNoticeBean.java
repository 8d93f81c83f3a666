/*
 * Pairs a title string with a URL string; both stay null until set from outside the class.
 */
package com.caltebex.sns.data.http.model;

public class TakeMoneyNoticeBean {
    String title;
    String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
