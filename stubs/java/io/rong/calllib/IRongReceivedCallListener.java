// Stand-in for RongCloud CallLib's io.rong.calllib.IRongReceivedCallListener: told when a call rings this user.
package io.rong.calllib;

public interface IRongReceivedCallListener {
    void onReceivedCall(RongCallSession callSession);

    void onCheckPermission(RongCallSession callSession);
}
