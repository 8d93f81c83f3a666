/*
 * Registered as lifecycle callbacks, it adds each created activity that is not a BaseActivity to
 * SnsApplication's list, removes it again when it is destroyed, and logs each resume by class
 * name. The add on create and the remove on destroy must stay paired. BaseActivity is skipped
 * because it manages the list itself, and adding it here would give it a second entry.
 */
package com.caltebex.sns.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Keeps the activities that are not a BaseActivity (which adds and removes itself) in
 * SnsApplication's activity list, so removeAllActivity closes every screen.
 */
public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "SNS--ActivityLifeCycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Uses the same type test as onActivityDestroyed, so an activity is removed only if it was
        // added here.
        if (!(activity instanceof BaseActivity)) {
            SnsApplication.addActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        KLog.i(TAG, "onActivityResumed:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            SnsApplication.removeActivity(activity);
        }
    }
}
