/*
 * Wraps one static Baidu LocationClient: each construction replaces it with a fresh client that
 * uses the cached default option. The instance methods and the static method all act on the latest
 * client. The default option is built once and reused, so setLocationOption changes only the live
 * client, not what a later construction uses. start and stop check isStarted, so repeated calls do
 * nothing more.
 */
package com.caltebex.sns.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The application's Baidu LocationClient (made by SnsApplication): listeners are added and removed by the screens that
 * need a position, and start/stop switch the location requests on and off.
 */
public class LocationService {
    /**
     * Static and shared, so constructing a second LocationService swaps the client for every
     * caller.
     */
    private static LocationClient client;
    private static LocationClientOption mOption;

    public LocationService(Context context) {
        synchronized (LocationService.class) {
            client = new LocationClient(context.getApplicationContext());
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused and reported by returning false, instead of being passed to
        // the client.
        if (listener == null) return false;
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) client.unregisterLocationListener(listener);
    }

    /** A running client is stopped first; the next start uses the new option. */
    public static boolean setLocationOption(LocationClientOption option) {
        if (option == null) return false;
        if (client.isStarted()) client.stop();
        client.setLocOption(option);
        return true;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            // While started, locations are requested every 3000 ms, in Baidu's bd09ll
            // latitude/longitude coordinates, with address and location description included.
            mOption.setScanSpan(3000);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        synchronized (LocationService.class) {
            if (!client.isStarted()) client.start();
        }
    }

    public void stop() {
        synchronized (LocationService.class) {
            if (client.isStarted()) client.stop();
        }
    }
}
