/*
 * Pairs a description string with a list of FamilyListBean groups, both returned as stored.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class CanJoinFamilyBean {
    String desc;
    List<FamilyListBean> groups;

    public String getDesc() {
        return desc;
    }

    public List<FamilyListBean> getGroups() {
        return groups;
    }
}
