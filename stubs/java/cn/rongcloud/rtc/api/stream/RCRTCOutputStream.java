// Stand-in for RongCloud RTC's local default audio / video stream; its settings have no effect without media.
package cn.rongcloud.rtc.api.stream;

public class RCRTCOutputStream {
    public void setMicrophoneDisable(boolean disable) {
    }

    public void setAudioConfig(RCRTCAudioStreamConfig config) {
    }
}
