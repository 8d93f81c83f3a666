/*
 * Callbacks, each given a RongCallSession, for an incoming call and a permission check.
 */
package io.rong.callkit;

import io.rong.calllib.RongCallSession;

public interface SNSVoIPReceiverListener {
    void onReceivedCall(RongCallSession callSession);
    void onCheckPermission(RongCallSession callSession);
}
