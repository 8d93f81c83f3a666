package com.caltebex.sns.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.caltebex.sns.common.LogTag;

import me.goldze.mvvmhabit.utils.KLog;

public class SnsService extends Service {
    String TAG = LogTag.COMMON + "-SnsService";


    @Override
    public IBinder onBind(Intent intent) {
        KLog.i(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.i(TAG, "onCreate");
    }

    /**
     * The loop runs 100 times with a 500 ms sleep, about 50 s, on a background thread of its own,
     * so onStartCommand returns at once and the main thread is not held. An interrupt is only
     * logged and the loop continues.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.i(TAG, "onStartCommand");
        //模拟后台任务
        new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(500);
                    KLog.i(TAG, "onStartCommand," + i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        KLog.i(TAG, "onDestroy");
        super.onDestroy();
    }
}
