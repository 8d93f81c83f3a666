// Stand-in for Getui's GTIntentService: a plain Service handing the client id it is started with to the callbacks.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_CID = "com.igexin.sdk.cid";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String cid = intent == null ? null : intent.getStringExtra(EXTRA_CID);
        // Callbacks run only when the service is started with the cid extra, and only these four;
        // the Getui SDK also delivers messages, command results and notifications to the other
        // callbacks.
        if (cid != null) {
            onReceiveServicePid(this, Process.myPid());
            onReceiveClientId(this, cid);
            onReceiveOnlineState(this, true);
            // No vendor channel on this machine: the client id is the only device token.
            onReceiveDeviceToken(this, cid);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    public abstract void onReceiveDeviceToken(Context context, String token);
}
