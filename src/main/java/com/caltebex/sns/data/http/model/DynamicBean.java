/*
 * One posted item with an id, content, image URLs, a list of likes, a status int and a ctime
 * string.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class DynamicBean {
    int id;
    String content;
    List<String> imgUrls;
    List<LikesList> likes;
    int status;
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

    public List<LikesList> getLikes() {
        return likes;
    }

    public int getStatus() {
        return status;
    }

    public String getCtime() {
        return ctime;
    }

    /**
     * Each like entry carries only a uid, so any name or avatar for it must come from elsewhere.
     */
    public static class LikesList {
        int uid;

        public int getUid() {
            return uid;
        }
    }
}
