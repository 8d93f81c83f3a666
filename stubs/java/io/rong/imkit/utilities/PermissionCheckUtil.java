// Stand-in for RongCloud IMKit's io.rong.imkit.utilities.PermissionCheckUtil: the draw-over-apps permission, asked
// for in the system settings when needed.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionCheckUtil {
    public static boolean canDrawOverlays(Context context, boolean needToRequest) {
        if (Settings.canDrawOverlays(context)) return true;
        if (needToRequest) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return false;
    }
}
