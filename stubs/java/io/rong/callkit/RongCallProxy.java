// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallProxy: holds the call screen that hears RongCallClient's events.
package io.rong.callkit;

import io.rong.calllib.IRongCallListener;

public class RongCallProxy {
    private static final RongCallProxy INSTANCE = new RongCallProxy();
    private IRongCallListener callListener;

    public static RongCallProxy getInstance() {
        return INSTANCE;
    }

    public void setCallListener(IRongCallListener listener) {
        callListener = listener;
    }

    public IRongCallListener getCallListener() {
        return callListener;
    }
}
