// Stand-in for RongCloud push's io.rong.push.RongPushClient: the conversation types a push names.
package io.rong.push;

public class RongPushClient {
    public enum ConversationType {
        PRIVATE(1), GROUP(3), SYSTEM(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
