// Stand-in for the Baidu location client: no location device here, so start() reports "no fix" to the listeners.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private final Context context;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Unlike the Baidu SDK, which finds real positions, this stub posts a single no-fix result per
     * start() to the main looper, and a stop() before that post runs drops it.
     */
    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) return;
            // Without the location permission the SDK answers a server error (diagnosis 8);
            // with it, no location source answers (diagnosis 4).
            boolean permitted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            int type = permitted ? BDLocation.TypeCriteriaException : BDLocation.TypeServerError;
            BDLocation none = new BDLocation(type, option.coorType);
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(none);
                l.onLocDiagnosticMessage(type, permitted ? 4 : 8, permitted ? "no location source on this device" : "no location permission");
            }
        });
    }

    public void stop() {
        started = false;
    }
}
