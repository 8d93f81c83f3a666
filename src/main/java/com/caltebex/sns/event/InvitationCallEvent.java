package com.caltebex.sns.event;

/**
 * EventBus event: an invitation to a call from the user named here, shown in an
 * InvitationCallDialog.
 */
public class InvitationCallEvent {
    private String userId;
    private String nickName;
    private String headImgUrl;

    public InvitationCallEvent(String userId, String nickName, String headImgUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
