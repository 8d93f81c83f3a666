// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallAction: why the call screen is opened.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL, ACTION_INCOMING_CALL, ACTION_RESUME_CALL;

    public String getName() {
        return name();
    }
}
