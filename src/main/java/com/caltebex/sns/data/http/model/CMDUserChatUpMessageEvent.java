/*
 * Holds a text and a list of users, each with an id, nick name and head image URL, all read
 * through getters.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class CMDUserChatUpMessageEvent {
    String txt;
    /**
     * The list is returned as stored, so it is null if never filled, and the caller gets this
     * object's own list.
     */
    List<ChatUpUser> userList;

    public String getTxt() {
        return txt;
    }

    public List<ChatUpUser> getUserList() {
        return userList;
    }

    public static class ChatUpUser {
        String userId;
        String nickName;
        String headImgUrl;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
