package com.caltebex.sns.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Xiaomi MIUI checks: the MIUI version from the system properties and MIUI's own
 * "start in background" permission.
 */
public class MIUIUtils {
    private static final String TAG = "SNS---MIUIUtils";
    // MIUI's app-op for "display pop-up windows while running in the background"
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /** The MIUI version name, such as "V11", or "" off MIUI. */
    public static String miuiVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String value = (String) properties.getMethod("get", String.class, String.class).invoke(null, "ro.miui.ui.version.name", "");
            return value == null ? "" : value;
        } catch (Exception e) {
            KLog.e(TAG, e);
            return "";
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(miuiVersion());
    }

    public static boolean isMiuiV9orV10orV11() {
        String version = miuiVersion();
        return "V9".equals(version) || "V10".equals(version) || "V11".equals(version);
    }

    /** False when the permission is refused or can't be read. */
    public static boolean isAllowedBackgroundStart(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = (int) AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            KLog.e(TAG, e);
            return false;
        }
    }
}
