/*
 * One post as shown on a profile: an id, text, a list of image URLs and a creation time kept as a
 * string; Serializable so it can travel inside UserInfo.
 */
package com.caltebex.sns.data.http.model;

import java.io.Serializable;
import java.util.List;

public class UserInfoDynamicBean implements Serializable {
    int id;
    String content;
    List<String> imgUrls;
    String ctime;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getCtime() {
        return ctime;
    }
}
