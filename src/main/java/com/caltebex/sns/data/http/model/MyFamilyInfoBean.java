/*
 * Holds a family's fid and groupId, name, image, declaration, grade and dayPrestige, plus a list
 * of UsersEntity members.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class MyFamilyInfoBean {
    int fid;
    String groupId;
    String name;
    String imgUrl;
    String declare;
    int grade;
    int dayPrestige;
    /**
     * Unlike FamilyInfoBean, the family fields sit directly on this class rather than in a nested
     * info object.
     */
    List<UsersEntity> users;

    public int getFid() {
        return fid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDeclare() {
        return declare;
    }

    public int getGrade() {
        return grade;
    }

    public int getDayPrestige() {
        return dayPrestige;
    }

    public List<UsersEntity> getUsers() {
        return users;
    }

    /**
     * Members here carry only a uid, name, head image and role, fewer fields than
     * FamilyInfoBean.UsersEntity.
     */
    public static class UsersEntity {
        int uid;
        String nickName;
        String headImgUrl;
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

        public int getRole() {
            return role;
        }
    }
}
