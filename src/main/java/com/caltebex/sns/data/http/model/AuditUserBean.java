/*
 * One user row of a reply: aid, nickName, headImgUrl, int sex, age and status, a remark and a
 * ctime string. There are only getters, and nothing here maps the sex or status ints to meanings.
 */
package com.caltebex.sns.data.http.model;

public class AuditUserBean {
    int aid;
    String nickName;
    String headImgUrl;
    int sex;
    int age;
    String remark;
    int status;
    String ctime;

    public int getAid() {
        return aid;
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

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getCtime() {
        return ctime;
    }
}
