// Stand-in for the Meizu push registration result.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    public String message;
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
