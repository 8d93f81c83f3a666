/*
 * Returns Build constants and the default locale's language code, such as "zh" or "en". The values
 * are passed on as they are, with no null handling.
 */
package com.caltebex.sns.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device and its system.
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
