// Stand-in for RongCloud RTC's cn.rongcloud.rtc.api.stream.RCRTCInputStream: a stream a remote user publishes.
package cn.rongcloud.rtc.api.stream;

public class RCRTCInputStream {
    private final String userId;

    public RCRTCInputStream(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
