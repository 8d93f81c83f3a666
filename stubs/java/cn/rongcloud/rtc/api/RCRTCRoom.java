// Stand-in for RongCloud RTC's cn.rongcloud.rtc.api.RCRTCRoom: the joined room, its members and its listener.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;

import java.util.ArrayList;
import java.util.List;

public class RCRTCRoom {
    private final String roomId;
    private final RCRTCLocalUser localUser = new RCRTCLocalUser();
    final List<RCRTCRemoteUser> remoteUsers = new ArrayList<>();
    IRCRTCRoomEventsListener listener;

    RCRTCRoom(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public RCRTCLocalUser getLocalUser() {
        return localUser;
    }

    public List<RCRTCRemoteUser> getRemoteUsers() {
        return new ArrayList<>(remoteUsers);
    }

    public void registerRoomListener(IRCRTCRoomEventsListener listener) {
        this.listener = listener;
    }
}
