// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallModule: shows an incoming call. The app's
// SNSVoIPReceiverListener, when set, decides; otherwise the call screen opens with the session and ACTION_INCOMING_CALL.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;

import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;

public class RongCallModule implements IRongReceivedCallListener {
    private static SNSVoIPReceiverListener snsListener;

    public static void setSNSVoIPReceiverListener(SNSVoIPReceiverListener listener) {
        snsListener = listener;
    }

    @Override
    public void onReceivedCall(RongCallSession callSession) {
        if (snsListener != null) snsListener.onReceivedCall(callSession);
        else startCallScreen(callSession);
    }

    @Override
    public void onCheckPermission(RongCallSession callSession) {
        if (snsListener != null) snsListener.onCheckPermission(callSession);
        else startCallScreen(callSession);
    }

    private static void startCallScreen(RongCallSession session) {
        Context context = RongIMClient.getContext();
        if (context == null) return;
        context.startActivity(new Intent(session.getMediaType() == RongCallCommon.CallMediaType.AUDIO
                ? RongCallKit.ACTION_AUDIO : RongCallKit.ACTION_VIDEO)
                .setPackage(context.getPackageName())
                .putExtra("callSession", session)
                .putExtra("callAction", RongCallAction.ACTION_INCOMING_CALL.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
