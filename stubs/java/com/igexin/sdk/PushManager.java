// Stand-in for the Getui push SDK entry: the client id is a UUID made and kept on this machine.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The id exists from the first call, with or without initialize; the real SDK gets its client
     * id from Getui's servers only after initialize.
     */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /** Starts each GTIntentService subclass the manifest declares with the client id. */
    public void initialize(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) return;
            for (ServiceInfo s : services) {
                if (GTIntentService.class.isAssignableFrom(Class.forName(s.name))) {
                    context.startService(new Intent().setClassName(context, s.name)
                            .putExtra(GTIntentService.EXTRA_CID, getClientid(context)));
                }
            }
        } catch (Exception e) {
            Log.w("PushManager", "initialize: " + e);
        }
    }
}
