// Stand-in for RongCloud IMKit's io.rong.imkit.utils.NotificationUtil.
package io.rong.imkit.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;

public class NotificationUtil {
    public static void clearNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public static int getRingerMode(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }
}
