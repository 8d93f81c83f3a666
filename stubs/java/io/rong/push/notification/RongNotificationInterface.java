// Stand-in for RongCloud push's io.rong.push.notification.RongNotificationInterface: builds a notification.
package io.rong.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class RongNotificationInterface {
    public enum SoundType {DEFAULT, SILENT, VOIP}

    public static Notification createNotification(Context context, String title, PendingIntent intent, String content,
                                                  SoundType soundType, boolean quiet) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, "rc_notification_id")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(content)
                .setContentIntent(intent);
        if (quiet || soundType == SoundType.SILENT) b.setSilent(true);
        else b.setDefaults(Notification.DEFAULT_ALL);
        return b.build();
    }
}
