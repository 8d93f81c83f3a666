/*
 * Logs when a network becomes available or is lost. It does this only after the callback is
 * registered with a ConnectivityManager. The messages mean "network connected" and "network
 * disconnected".
 */
package com.caltebex.sns.utils;

import android.net.ConnectivityManager;
import android.net.Network;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Logs when a network becomes available or is lost.
 */
public class NetworkCallbackUtils extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "SNS---NetworkCallbackUtils";

    @Override
    public void onAvailable(Network network) {
        KLog.i(TAG, "网络已连接：" + network);
    }

    @Override
    public void onLost(Network network) {
        KLog.i(TAG, "网络已断开：" + network);
    }
}
