/*
 * Handles a call that arrives through the Rong call kit in three steps, which share only the
 * RongCallSession. It first logs the call, then opens the call screen through an action restricted
 * to this package. When the app is in the background, it also fetches the caller's nickname and
 * avatar asynchronously before raising the notification. The permission-check callback runs the
 * same path, so both entries record and open the call the same way.
 */
package com.caltebex.sns.im;

import android.content.Context;
import android.content.Intent;

import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.push.MyNotification;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.SNSVoIPReceiverListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * An incoming call: it goes into the local call log, the call screen opens, and when the app is
 * in the background the incoming-call banner is shown as well.
 */
public class MySNSVoIPReceiverListener implements SNSVoIPReceiverListener {
    private static final String TAG = "SNS--MySNSVoIPReceiverListener";

    @Override
    public void onReceivedCall(RongCallSession callSession) {
        KLog.i(TAG, "onReceivedCall," + callSession.getCallId() + ",from=" + callSession.getCallerUserId());
        // The call log is written only when the database session exists; without it the entry is
        // skipped, but the call screen still opens.
        if (SnsRepository.getInstance().getDaoSession() != null) {
            SnsRepository.getInstance().getDbCallLogService().newCallIn(callSession.getCallId(), callSession.getCallerUserId(),
                    callSession.getMediaType().getValue());
        }
        Context context = SnsApplication.getContext();
        // The action string picks the audio or video screen from the media type. NEW_TASK is
        // needed because the application context, not an Activity, starts it, and setPackage keeps
        // the intent inside this app.
        context.startActivity(new Intent(callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO
                ? "io.rong.intent.action.voip.SINGLEAUDIO" : "io.rong.intent.action.voip.SINGLEVIDEO")
                .setPackage(context.getPackageName())
                .putExtra("callSession", callSession)
                .putExtra("callAction", RongCallAction.ACTION_INCOMING_CALL.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (!SnsApplication.isOnForground()) {
            // The banner waits for the caller's user info, so it can appear after the call screen
            // has already opened.
            SnsRepository.getInstance().getUserInfoSimple(callSession.getCallerUserId(),
                    info -> MyNotification.getInstance().showCall(info.getNickName(), info.getHeadImgUrl(), callSession));
        }
    }

    @Override
    public void onCheckPermission(RongCallSession callSession) {
        onReceivedCall(callSession);
    }
}
