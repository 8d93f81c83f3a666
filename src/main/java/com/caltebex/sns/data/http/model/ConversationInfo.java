/*
 * Holds a user id, three tag strings and an int like. The tags and like have setters, so they can
 * be edited in place while userId stays fixed.
 */
package com.caltebex.sns.data.http.model;

public class ConversationInfo {
    String userId;
    String tag1;
    String tag2;
    String tag3;
    /**
     * The int like defaults to 0 until it is set.
     */
    int like;

    public String getUserId() {
        return userId;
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
}
