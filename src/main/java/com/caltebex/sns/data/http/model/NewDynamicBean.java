/*
 * One feed post with its author's uid and userId, name, head image, sex, age and city, plus
 * content, images, a ctime string, like and comment counts, a like boolean and a chatUp int.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class NewDynamicBean {
    int id;
    int uid;
    String userId;
    String nickName;
    String headImgUrl;
    int sex;
    int age;
    String city;
    String content;
    List<String> imgUrls;
    String ctime;
    int likes;
    int comNum;
    boolean like;
    int chatUp;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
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

    public int getLikes() {
        return likes;
    }

    /**
     * setLikes and setLike are independent. Calling setLike(true) on a post with likes 5 leaves
     * likes at 5 until setLikes(6) is also called.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComNum() {
        return comNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * Returns the int chatUp as stored, not a boolean, despite the is prefix.
     */
    public int isChatUp() {
        return chatUp;
    }

    public void setChatUp(int chatUp) {
        this.chatUp = chatUp;
    }
}
