// Stand-in for RongCloud RTC's cn.rongcloud.rtc.base.RCRTCParamsType: audio/video parameter values.
package cn.rongcloud.rtc.base;

public class RCRTCParamsType {
    public enum AECMode {AEC_MODE0, AEC_MODE1, AEC_MODE2}

    public enum NSMode {NS_MODE0, NS_MODE1, NS_MODE2, NS_MODE3}

    public enum NSLevel {NS_LOW, NS_MODERATE, NS_HIGH, NS_VERY_HIGH}

    public enum RCRTCVideoFps {Fps_10, Fps_15, Fps_24, Fps_30}

    public enum RCRTCVideoResolution {RESOLUTION_360_480, RESOLUTION_480_640, RESOLUTION_720_1280, RESOLUTION_1080_1920}
}
