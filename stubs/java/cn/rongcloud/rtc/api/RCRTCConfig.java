// Stand-in for RongCloud RTC's cn.rongcloud.rtc.api.RCRTCConfig: engine settings, which have no effect without media.
package cn.rongcloud.rtc.api;

public class RCRTCConfig {
    public static class Builder {
        public static Builder create() {
            return new Builder();
        }

        public Builder enableHardwareDecoder(boolean enable) {
            return this;
        }

        public Builder enableHardwareEncoder(boolean enable) {
            return this;
        }

        public Builder setAudioSampleRate(int rate) {
            return this;
        }

        public Builder enableStereo(boolean enable) {
            return this;
        }

        /**
         * build ignores every setting, unlike the SDK's config which keeps them.
         */
        public RCRTCConfig build() {
            return new RCRTCConfig();
        }
    }
}
