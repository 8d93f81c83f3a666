/*
 * One family member: a numeric uid and a string userId, plus name, head image, sex, age, grade,
 * role, status and total prestige.
 */
package com.caltebex.sns.data.http.model;

public class FamilyUserBean {
    int uid;
    String userId;
    String nickName;
    String headImgUrl;
    int sex;
    int age;
    int grade;
    /**
     * Only nickName, role and status have setters, so those three can be updated in place, for
     * example after a role change, while the other fields stay as set.
     */
    int role;
    int status;
    int totalPrestige;

    public int getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public int getGrade() {
        return grade;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalPrestige() {
        return totalPrestige;
    }
}
