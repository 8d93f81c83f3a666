/*
 * Pairs a room id with the joining peer's user id; both are fixed in the constructor, and there
 * are no setters to change them.
 */
package com.caltebex.sns.event;

/**
 * EventBus event: the peer joined a random-chat room.
 */
public class SuiLiaoJoinRoomEvent {
    private String roomId;
    private String targetUserId;

    public SuiLiaoJoinRoomEvent(String roomId, String targetUserId) {
        this.roomId = roomId;
        this.targetUserId = targetUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }
}
