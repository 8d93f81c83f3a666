/*
 * Plain holder for one per-user conversation record keyed by userId, with three free-text tags, an
 * int like value and two timestamps; it does no validation or copying.
 */
package com.caltebex.sns.data.db;

import java.util.Date;

/**
 * greenDAO entity of table CONVERSATION (see ConversationDao): cached tags and like flag per user.
 */
public class Conversation {
    private String userId;
    private String tag1;
    private String tag2;
    private String tag3;
    /**
     * An int, not a boolean: any value is stored, and the no-argument constructor leaves it at 0.
     */
    private int like;
    private Date ctime;
    private Date utime;

    public Conversation() {
    }

    /**
     * Takes all seven fields in declaration order. tag1 to tag3 are positional, so the order of
     * the three String arguments decides which tag is which.
     */
    public Conversation(String userId, String tag1, String tag2, String tag3, int like, Date ctime, Date utime) {
        this.userId = userId;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.like = like;
        this.ctime = ctime;
        this.utime = utime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getUtime() {
        return utime;
    }

    public void setUtime(Date utime) {
        this.utime = utime;
    }
}
