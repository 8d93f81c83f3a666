/*
 * One share item with a title, a description and an icon; ShareInfoBean holds a list of these.
 */
package com.caltebex.sns.data.http.model;

public class ShareBean {
    String title;
    String desc;
    String icon;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }
}
