// Stand-in for the OpenInstall SDK: no install-attribution server here, so install data is empty and reports go nowhere.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }

    /** Hands on the wake-up intent's own data (its URI), if it has any. */
    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        String data = intent == null ? null : intent.getDataString();
        adapter.onWakeUp(new AppData("", data == null ? "" : data));
    }

    public static void reportRegister() {
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
    }
}
