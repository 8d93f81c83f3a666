// Stand-in for RongCloud push's io.rong.push.common.RLog: writes to the Android log.
package io.rong.push.common;

import android.util.Log;

public class RLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
