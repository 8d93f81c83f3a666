/*
 * One menu entry with a title, a URL and an int mark.
 */
package com.caltebex.sns.data.http.model;

public class IncomeMenuBean {
    String title;
    String url;
    int mark;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getMark() {
        return mark;
    }
}
