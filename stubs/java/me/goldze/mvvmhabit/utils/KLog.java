// Stand-in for MVVMHabit's KLog (me.goldze.mvvmhabit), which no registry serves: logs through
// android.util.Log while enabled by init(true).
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public final class KLog {
    private static final String DEFAULT_TAG = "KLog";
    private static boolean enabled = true;

    private KLog() {
    }

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    /**
     * Logs the message as it is; the library's KLog also prefixes the calling class, line and
     * method.
     */
    public static void i(String tag, Object msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, Object msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (!enabled) {
            return;
        }
        if (msg instanceof Throwable) {
            Log.e(tag, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
