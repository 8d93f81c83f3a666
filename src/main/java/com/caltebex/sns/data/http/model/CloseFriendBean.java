/*
 * Holds a list of ListEntity rows, each giving a user's id, name, head image, area fields, a
 * friendly score, an unReplayMsg count and a last-time string.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class CloseFriendBean {
    /**
     * getList returns this reference directly, so it is null when unset, and changes made through
     * it affect this object.
     */
    List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        String userId;
        String nickName;
        String headImgUrl;
        String province;
        String city;
        String areaMsg;
        /**
         * These ints default to 0 when never set.
         */
        int friendly;
        int unReplayMsg;
        String lastTime;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getAreaMsg() {
            return areaMsg;
        }

        public int getFriendly() {
            return friendly;
        }

        public int getUnReplayMsg() {
            return unReplayMsg;
        }

        public String getLastTime() {
            return lastTime;
        }
    }
}
