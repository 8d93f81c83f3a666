/*
 * One family row in a list: fid, name, image, declaration, grade, member count and dayPrestige.
 * CanJoinFamilyBean carries a list of these as its groups.
 */
package com.caltebex.sns.data.http.model;

public class FamilyListBean {
    int fid;
    String name;
    String imgUrl;
    String declare;
    int grade;
    int userNum;
    int dayPrestige;

    public int getFid() {
        return fid;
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

    public int getUserNum() {
        return userNum;
    }

    public int getDayPrestige() {
        return dayPrestige;
    }
}
