/*
 * Handles this app's exemption from battery optimisations. isIgnoringBatteryOptimizations asks
 * PowerManager whether this package is already exempt. requestIgnoreBatteryOptimizations opens the
 * system dialog that asks the user to grant it, so a caller can check first and ask only on false.
 */
package com.caltebex.sns.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.Utils;

/**
 * Asks the system to leave this app out of battery optimisations, so it keeps running in the
 * background.
 */
public class ApplyForWhiteListUtils {
    private static final String TAG = "SNS---ApplyForWhiteListUtils";

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void requestIgnoreBatteryOptimizations() {
        // Uses the app-wide context from Utils instead of a caller's activity, which is why the
        // intent needs FLAG_ACTIVITY_NEW_TASK.
        Context context = Utils.getContext();
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The "package:" URI tells the dialog which app to exempt.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If no activity handles the action, the failure is only logged.
            KLog.e(TAG, e);
        }
    }
}
