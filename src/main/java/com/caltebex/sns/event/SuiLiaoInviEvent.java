package com.caltebex.sns.event;

/**
 * EventBus event: an invitation to a random-chat room, from the user named here.
 */
public class SuiLiaoInviEvent {
    private String roomId;
    private String nickName;
    private String headImgUrl;

    public SuiLiaoInviEvent(String roomId, String nickName, String headImgUrl) {
        this.roomId = roomId;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
