/*
 * Gives a JobService the one step it runs when its job fires: starting MyNotificationService.
 */
package com.caltebex.sns.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import me.goldze.mvvmhabit.utils.KLog;

public class Helpers {
    private static final String TAG = "SNS--Helpers";

    /** The job's work: (re)start the permanent-notification service, then end the job. */
    public static void doHardWork(JobService service, JobParameters params) {
        KLog.i(TAG, "doHardWork");
        Intent intent = new Intent(service, MyNotificationService.class);
        // From API 26 a start from the background must be a foreground-service start; the service
        // then calls startForeground itself in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.startForegroundService(intent);
        } else {
            service.startService(intent);
        }
        // Passing false reports the work as done and asks for no reschedule.
        service.jobFinished(params, false);
    }
}
