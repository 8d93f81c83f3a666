/*
 * Builds the notification on every start command and promotes the service to the foreground with
 * the fixed ID 1, so a repeated start replaces the same notification instead of adding one. On API
 * 26 and later the "default" channel is created first, because the builder refers to it by that
 * ID. START_STICKY asks the system to recreate the service after it is killed, and onDestroy
 * removes the notification.
 */
package com.caltebex.sns.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.MainActivity;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Foreground service that keeps the permanent notification (item_permanent_notification) while
 * the app runs; tapping it opens MainActivity.
 */
public class MyNotificationService extends Service {
    private static final String TAG = "SNS--MyNotificationService";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.i(TAG, "常驻通知栏");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists adds no second channel, so doing this on
            // every start is harmless.
            manager.createNotificationChannel(new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(new RemoteViews(getPackageName(), R.layout.item_permanent_notification))
                .setAutoCancel(false)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }
}
