/*
 * Reads device identifiers for registration and login, turning every null into "" through orEmpty.
 * The IMEI and IMSI getters first ask phone for a TelephonyManager, and phone hands back null, and
 * so "", on Android 10 and later or without READ_PHONE_STATE. The IMEI, IMSI and MAC getters also
 * catch any exception and return "", so callers never need a null or error check.
 */
package com.caltebex.sns.ui.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;

/**
 * Device identifiers sent at device registration and login. Each one is "" when the system does
 * not give it (no permission, not allowed on this Android version, no such hardware).
 */
public class MobileInfoUtil {

    /**
     * Reads ANDROID_ID from Settings.Secure; no permission is checked for it.
     */
    public static String getAndroidID(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The lint warnings are silenced because the runtime check lives in phone, and the catch turns
     * any remaining SecurityException into "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = phone(context);
        try {
            return tm == null ? "" : orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        TelephonyManager tm = phone(context);
        try {
            return tm == null ? "" : orEmpty(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getConnectionInfo is called twice; a null from the first call, or a null MAC
            // address, gives "".
            return wm == null || wm.getConnectionInfo() == null ? "" : orEmpty(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOAID(Context context) {
        // The OAID comes from the DeviceIdentifier library; a null answer becomes "".
        return orEmpty(DeviceIdentifier.getOAID(context));
    }

    /** The telephony ids need READ_PHONE_STATE and are closed to ordinary apps from Android 10. */
    private static TelephonyManager phone(Context context) {
        // The check short-circuits: on Android 10 and later the permission is not even looked at.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
