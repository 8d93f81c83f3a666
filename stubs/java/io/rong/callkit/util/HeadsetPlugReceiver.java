// Stand-in for RongCloud CallKit's io.rong.callkit.util.HeadsetPlugReceiver: turns headset broadcasts into HeadsetInfo
// events on io.rong.eventbus.
package io.rong.callkit.util;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.eventbus.EventBus;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        HeadsetInfo info;
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            info = new HeadsetInfo(intent.getIntExtra("state", 0) == 1, HeadsetInfo.HeadsetType.WiredHeadset);
        } else if (action.endsWith("ACL_CONNECTED")) {
            info = new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp);
        } else {
            info = new HeadsetInfo(intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0) == BluetoothProfile.STATE_CONNECTED,
                    HeadsetInfo.HeadsetType.BluetoothA2dp);
        }
        EventBus.getDefault().post(info);
    }
}
