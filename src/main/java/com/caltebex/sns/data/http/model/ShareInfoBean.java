package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * Invite screen data: my invite code and link, reward rules, share texts and posters, and whether
 * I have already bound an inviter's code.
 */
public class ShareInfoBean {
    String inviteCode;
    String shareUrl;
    String boysRules;
    String girlsRules;
    String rule;
    boolean bind;
    List<ShareBean> shareList;
    List<String> posters;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getBoysRules() {
        return boysRules;
    }

    public String getGirlsRules() {
        return girlsRules;
    }

    public String getRule() {
        return rule;
    }

    public boolean isBind() {
        return bind;
    }

    public List<ShareBean> getShareList() {
        return shareList;
    }

    public List<String> getPosters() {
        return posters;
    }
}
