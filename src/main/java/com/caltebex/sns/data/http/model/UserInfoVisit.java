/*
 * A UserInfo plus a long last-visit time, listed by UserService.visitList.
 */
package com.caltebex.sns.data.http.model;

public class UserInfoVisit extends UserInfo {
    long lastVisitTime;

    public long getLastVisitTime() {
        return lastVisitTime;
    }
}
