/*
 * A JobService that hands each job to Helpers.doHardWork along with its parameters. It returns
 * true, so the job stays active after onStartJob returns, until jobFinished is called for those
 * parameters. onStopJob returns false, so a job the system stops is not rescheduled. The class
 * also declares a job id, an override deadline, and a private builder for an ongoing notification
 * that opens MainActivity.
 */
package com.caltebex.sns.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.MainActivity;

import me.goldze.mvvmhabit.utils.KLog;

public class MyNotificationJobService extends JobService {

    private final String TAG = "SNS--MyNotificationJobService";
    /**
     * Public constants for the code that builds the JobInfo; this class never reads them.
     */
    public final static int ELLISONS_JOB_ID = 0;
    public static final int ELLISONS_JOB_OVERDIDE_DEADLINE = 1000;


    private NotificationManager manager;
    private Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();

        KLog.i(TAG, "EllisonsJobService onCreate()");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i(TAG, "EllisonsJobService destroyed.");
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        KLog.i(TAG, "EllisonsJobService onStartJob()");
        // The service and the parameters are passed so the helper can finish the job itself.
        Helpers.doHardWork(MyNotificationJobService.this, params);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        KLog.i(TAG, "EllisonsJobService stopped & wait to restart params:" + params);
        return false;
    }

    private void startNotification() {
        // Notification channels exist only from API 26. The id "default" has to match the channel
        // id given to the builder below, or the notification has no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "default";
            String channelName = "默认通知";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the parent activities declared for MainActivity, so back navigation from the
        // notification goes through them.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later build updates the extras of the
        // existing PendingIntent instead of creating a second one.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing(true) and setAutoCancel(false) keep the notification in place when the user
        // taps or swipes it. It is only stored in the field, not posted.
        notification = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(
                        R.mipmap.ic_launcher
                )
                .setContentTitle(this.getString(R.string.app_name))
                .setContentText(this.getString(R.string.app_name) + "正在运行...")
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setChannelId("default")
                .setContentIntent(contentIntent)
                .build();
    }
}
