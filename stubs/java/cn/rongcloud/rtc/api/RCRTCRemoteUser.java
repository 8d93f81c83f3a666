// Stand-in for RongCloud RTC's cn.rongcloud.rtc.api.RCRTCRemoteUser: another member of the room, publishing one
// audio stream.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.Collections;
import java.util.List;

public class RCRTCRemoteUser {
    private final String userId;
    private final List<RCRTCInputStream> streams;

    RCRTCRemoteUser(String userId) {
        this.userId = userId;
        streams = Collections.singletonList(new RCRTCInputStream(userId));
    }

    public String getUserId() {
        return userId;
    }

    public List<RCRTCInputStream> getStreams() {
        return streams;
    }
}
