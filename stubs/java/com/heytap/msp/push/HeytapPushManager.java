// Stand-in for the HeyTap (OPPO) push SDK: registration succeeds with a register id made and kept on this machine.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static void init(Context context, boolean debug) {
    }

    /** Notifications are not asked for here; the app's own permission requests cover it. */
    public static void requestNotificationPermission() {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        SharedPreferences sp = context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        String id = sp.getString("registerId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("registerId", id).apply();
        }
        if (callback != null) callback.onRegister(0, id);
    }
}
