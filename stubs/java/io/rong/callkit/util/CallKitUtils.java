// Stand-in for RongCloud CallKit's io.rong.callkit.util.CallKitUtils: shared call-screen flags and small helpers.
package io.rong.callkit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CallKitUtils {
    public static boolean callConnected;
    public static boolean shouldShowFloat;
    public static boolean isDial;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Names longer than 10 characters are cut to 10 and an ellipsis. */
    public static String nickNameRestrict(String name) {
        return name != null && name.length() > 10 ? name.substring(0, 10) + "…" : name;
    }
}
