/*
 * Describes one family: an InfoEntity with name, image, declaration, group id, grade, member count
 * and endCondit; a list of UsersEntity members; whether the current user has joined; and total
 * prestige with total and weekly rank.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class FamilyInfoBean {
    InfoEntity info;
    List<UsersEntity> users;
    /**
     * isJoin is a boolean, so it defaults to false when never set; its getter is named isIsJoin.
     */
    boolean isJoin;
    int totalPrestige;
    int totalRank;
    /**
     * totalRank and weekRank are separate ints, and neither is derived from totalPrestige here.
     */
    int weekRank;

    public InfoEntity getInfo() {
        return info;
    }

    public List<UsersEntity> getUsers() {
        return users;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public int getTotalPrestige() {
        return totalPrestige;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public int getWeekRank() {
        return weekRank;
    }

    public static class InfoEntity {
        String name;
        String imgUrl;
        String declare;
        String groupId;
        int grade;
        int userNum;
        int endCondit;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDeclare() {
            return declare;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getGrade() {
            return grade;
        }

        public int getUserNum() {
            return userNum;
        }

        public int getEndCondit() {
            return endCondit;
        }
    }

    /**
     * Member entries carry a uid, name, head image, sex, age and a role int; this class gives role
     * values no meaning.
     */
    public static class UsersEntity {
        int uid;
        String nickName;
        String headImgUrl;
        int sex;
        int age;
        int role;

        public int getUid() {
            return uid;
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

        public int getRole() {
            return role;
        }
    }
}
