// Stand-in for RongCloud RTC's cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig: resolution and frame rate, which
// have no effect without media.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCVideoStreamConfig {
    public static class Builder {
        public static Builder create() {
            return new Builder();
        }

        public Builder setVideoResolution(RCRTCParamsType.RCRTCVideoResolution resolution) {
            return this;
        }

        public Builder setVideoFps(RCRTCParamsType.RCRTCVideoFps fps) {
            return this;
        }
    }
}
