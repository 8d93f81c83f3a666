// Stand-in for RongCloud RTC's cn.rongcloud.rtc.base.RTCErrorCode: why an RTC operation failed.
package cn.rongcloud.rtc.base;

public enum RTCErrorCode {
    NOT_CONNECTED(50000, "IM not connected"), NOT_IN_ROOM(50001, "not in a room");

    private final int value;
    private final String reason;

    RTCErrorCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int getValue() {
        return value;
    }

    public String getReason() {
        return reason;
    }
}
