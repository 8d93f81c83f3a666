/*
 * Holds a red pack's nick name, head image and remark, its totalNum and totalPrice, the notGrabNum
 * and notGrabPrice left, myGrabPrice, and a list of UsersEntity grab records.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class FamilyRedLuckyBean {
    String nickName;
    String headImgUrl;
    String remark;
    int totalNum;
    int totalPrice;
    /**
     * No field is derived from another. The class does not check that notGrabNum is at most
     * totalNum, or that the grabs add up to totalPrice.
     */
    int notGrabNum;
    int notGrabPrice;
    int myGrabPrice;
    List<UsersEntity> users;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getNotGrabNum() {
        return notGrabNum;
    }

    public int getNotGrabPrice() {
        return notGrabPrice;
    }

    public int getMyGrabPrice() {
        return myGrabPrice;
    }

    public List<UsersEntity> getUsers() {
        return users;
    }

    public static class UsersEntity {
        String nickName;
        String headImgUrl;
        int price;
        String grabTime;
        /**
         * max is a per-entry boolean that defaults to false, and nothing here ensures that only
         * one entry sets it.
         */
        boolean max;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getPrice() {
            return price;
        }

        public String getGrabTime() {
            return grabTime;
        }

        public boolean isMax() {
            return max;
        }
    }
}
