/*
 * Handles HeyTap data messages through the compatible callback service base. The superclass
 * processes each message first, and then the message content is logged at info level.
 */
package com.caltebex.sns.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import me.goldze.mvvmhabit.utils.KLog;

public class AppPushMessageService extends CompatibleDataMessageCallbackService {
  private static String TAG = "SNS--PushMessageService";

  @Override
  public void processMessage(Context context, DataMessage dataMessage) {
    super.processMessage(context,dataMessage);
    KLog.i(TAG, "内容:" + dataMessage.getContent());
  }
}
