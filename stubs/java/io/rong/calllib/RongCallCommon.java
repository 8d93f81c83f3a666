// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallCommon: media types, disconnect reasons and error codes.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallDisconnectedReason {
        CANCEL, REJECT, HANGUP, BUSY_LINE, NO_RESPONSE, NETWORK_ERROR, INIT_VIDEO_ERROR, OTHER_DEVICE_HAD_ACCEPTED,
        REMOTE_CANCEL, REMOTE_REJECT, REMOTE_HANGUP, REMOTE_BUSY_LINE, REMOTE_NO_RESPONSE;

        /**
         * Codes here are plain ordinals, so CANCEL gives 0, whereas the library numbers its
         * reasons from 1.
         */
        public int getValue() {
            return ordinal();
        }
    }

    public enum CallErrorCode {
        NETWORK_UNAVAILABLE, ENGINE_NOT_FOUND;

        public int getValue() {
            return ordinal() + 1;
        }
    }
}
