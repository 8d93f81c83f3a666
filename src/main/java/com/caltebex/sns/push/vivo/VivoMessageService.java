/*
 * Receives vivo push callbacks for pass-through messages, registration ids and notification
 * clicks. Each override first lets the base receiver handle the event and then only logs it.
 * Unlike the Meizu and Getui receivers, nothing here stores the registration id.
 */
package com.caltebex.sns.push.vivo;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import me.goldze.mvvmhabit.utils.KLog;

public class VivoMessageService extends OpenClientPushMessageReceiver {
  private static String TAG = "SNS--VivoMessageService";

  @Override
  public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
    super.onTransmissionMessage(context,unvarnishedMessage);
   KLog.i(TAG, "onTransmissionMessage" + unvarnishedMessage.getMessage());
  }

  @Override
  public void onReceiveRegId(Context context, String s) {
    super.onReceiveRegId(context, s);
    KLog.i(TAG, "onReceiveRegId:" +s);

  }


  @Override
  public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
    super.onNotificationMessageClicked(context,upsNotificationMessage);
    KLog.i(TAG, "onNotificationMessageClicked:" + upsNotificationMessage.getContent());
  }
}
