// Stand-in for the vivo push client: turning push on succeeds with a reg id made and kept on this machine.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences sp;

    private PushClient(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    public void initialize() throws VivoPushException {
        if (sp.getString("regId", null) == null) {
            // A random UUID made on this device stands in for the reg id that vivo's push service
            // would assign.
            sp.edit().putString("regId", UUID.randomUUID().toString()).apply();
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(getRegId() == null ? 1 : 0);
    }

    public String getRegId() {
        return sp.getString("regId", null);
    }
}
