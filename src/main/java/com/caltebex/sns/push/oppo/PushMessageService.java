/*
 * Works like AppPushMessageService but extends the plain DataMessageCallbackService base. The
 * superclass handles each data message, and then its content is logged.
 */
package com.caltebex.sns.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import me.goldze.mvvmhabit.utils.KLog;

public class PushMessageService extends DataMessageCallbackService {
  private static String TAG = "SNS--PushMessageService";

  @Override
  public void processMessage(Context context, DataMessage dataMessage) {
    super.processMessage(context,dataMessage);
    KLog.i(TAG, "内容:" + dataMessage.getContent());
  }
}
