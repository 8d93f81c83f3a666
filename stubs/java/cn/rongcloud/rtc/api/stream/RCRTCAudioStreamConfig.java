// Stand-in for RongCloud RTC's cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig: echo and noise settings, which
// have no effect without media.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCAudioStreamConfig {
    public static class Builder {
        public static Builder create() {
            return new Builder();
        }

        public Builder setEchoCancel(RCRTCParamsType.AECMode mode) {
            return this;
        }

        public Builder setNoiseSuppression(RCRTCParamsType.NSMode mode) {
            return this;
        }

        public Builder setNoiseSuppressionLevel(RCRTCParamsType.NSLevel level) {
            return this;
        }

        /**
         * build ignores echo and noise settings, unlike the SDK's config which keeps them.
         */
        public RCRTCAudioStreamConfig build() {
            return new RCRTCAudioStreamConfig();
        }
    }
}
