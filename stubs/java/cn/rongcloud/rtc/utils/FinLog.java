// Stand-in for RongCloud RTC's cn.rongcloud.rtc.utils.FinLog: writes to the Android log.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
