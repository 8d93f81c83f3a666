// Stand-in for RongCloud CallLib's io.rong.calllib.CallUserProfile: one participant of a call (no video here).
package io.rong.calllib;

import android.view.SurfaceView;

public class CallUserProfile {
    private final String userId;

    public CallUserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public SurfaceView getVideoView() {
        return null;
    }
}
