/*
 * Holds a single int role code, zero until assigned.
 */
package com.caltebex.sns.data.http.model;

public class UserInFamilyInfoBean {
    int role;

    public int getRole() {
        return role;
    }
}
