/*
 * A WorkManager worker that starts MyNotificationService as a foreground service and reports
 * success at once, without waiting for the service. The started service must call startForeground
 * within the system's time limit. The worker keeps the constructor's context for that start call.
 * A private helper builds an ongoing notification on the "default" channel that opens MainActivity
 * with its parent stack, but it does not post it.
 */
package com.caltebex.sns.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.MainActivity;

import me.goldze.mvvmhabit.utils.KLog;

public class NotificationWorker extends Worker {

    private final String TAG = "SNS--NotificationWorker";
    /**
     * The context passed in by WorkManager, kept for starting the service and building the
     * notification.
     */
    private Context context;

    private NotificationManager manager;
    private Notification notification;

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The intent is built with the application context, while the start call below goes
        // through the stored context.
        Intent intent = new Intent(getApplicationContext(), MyNotificationService.class);
        KLog.i(TAG,"后台启动");
        context.startForegroundService(intent);
        // Success is reported as soon as the start request is made, so this work is never retried,
        // whatever happens to the service later.
        return ListenableWorker.Result.success();
    }

    private void startNotification() {
        // The manager is looked up here, before any channel is created.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "default";
            String channelName = "默认通知";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            // Creates the "default" channel that the builder below refers to.
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);

        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // Builds the same ongoing, vibrate-by-default notification as the job service. It is kept
        // in the field and not posted.
        notification = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(
                        R.mipmap.ic_launcher
                )
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.app_name) + "正在运行...")
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setChannelId("default")
                .setContentIntent(contentIntent)
                .build();
    }
}
