/*
 * Plain holder for one cached user: userId is the key, nickName and headerImgUrl are strings, and
 * ctime and utime are two nullable timestamps.
 */
package com.caltebex.sns.data.db;

import java.util.Date;

/**
 * greenDAO entity of table USER_INFO (see UserInfoDao): nickname and avatar cached per user id.
 */
public class UserInfo {
    /**
     * Primary key of USER_ID. The caller sets it, not the database, so it must be non-null before
     * an insert.
     */
    private String userId;
    private String nickName;
    private String headerImgUrl;
    private Date ctime;
    private Date utime;

    public UserInfo() {
    }

    /**
     * Arguments follow field order. The three Strings are positional, so swapping them compiles
     * but stores the wrong values.
     */
    public UserInfo(String userId, String nickName, String headerImgUrl, Date ctime, Date utime) {
        this.userId = userId;
        this.nickName = nickName;
        this.headerImgUrl = headerImgUrl;
        this.ctime = ctime;
        this.utime = utime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        this.headerImgUrl = headerImgUrl;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getUtime() {
        return utime;
    }

    public void setUtime(Date utime) {
        this.utime = utime;
    }
}
