package com.caltebex.sns.data.http.model;

/**
 * A user who greeted me and got no reply yet: who, the greeting and when (im/unanswered).
 */
public class NoReplyBean {
    private String userId;
    private String nickName;
    private String headImgUrl;
    private String content;
    private String ctime;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }
}
