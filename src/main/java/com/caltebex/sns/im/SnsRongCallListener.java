/*
 * Logs each call event that the RongCloud call library reports through this listener to KLog,
 * under one tag, and does nothing else. No state is kept between callbacks, so they can arrive in
 * any order. Each entry starts with the callback name, followed by whichever identifiers that
 * callback logs.
 */
package com.caltebex.sns.im;

import android.view.SurfaceView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.HashMap;

import me.goldze.mvvmhabit.utils.KLog;

public class SnsRongCallListener implements IRongCallListener {
    /**
     * Prefix plus the class's simple name, so every entry from this listener shares one tag that
     * can be filtered in the log.
     */
    static String TAG="SNS---" + SnsRongCallListener.class.getSimpleName();
    @Override
    public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {
        // Reads the call id from the session, so the session must be non-null here and in
        // onCallConnected and onCallDisconnected.
        KLog.i(TAG,"onCallOutgoing,"+rongCallSession.getCallId());
    }

    @Override
    public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {
        KLog.i(TAG,"onCallConnected,"+rongCallSession.getCallId());
    }

    @Override
    public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
        // Logs both the enum name and its numeric value, so a reason can be matched by either
        // form.
        KLog.i(TAG,"onCallDisconnected,"+rongCallSession.getCallId()+","+callDisconnectedReason.name()+","+callDisconnectedReason.getValue());
    }

    @Override
    public void onRemoteUserRinging(String s) {
        KLog.i(TAG,"onRemoteUserRinging,"+s);
    }

    @Override
    public void onRemoteUserJoined(String s, RongCallCommon.CallMediaType callMediaType, int i, SurfaceView surfaceView) {
        // Only the user id is logged; the media type, the int argument and the video view are
        // ignored.
        KLog.i(TAG,"onRemoteUserJoined,"+s);
    }

    @Override
    public void onRemoteUserInvited(String s, RongCallCommon.CallMediaType callMediaType) {
        KLog.i(TAG,"onRemoteUserInvited,"+s);
    }

    @Override
    public void onRemoteUserLeft(String s, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
        KLog.i(TAG,"onRemoteUserLeft,"+s);
    }

    @Override
    public void onMediaTypeChanged(String s, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
        KLog.i(TAG,"onMediaTypeChanged,"+s);
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode callErrorCode) {
        KLog.i(TAG,"onError,"+callErrorCode.getValue()+","+callErrorCode.name());
    }

    @Override
    public void onRemoteCameraDisabled(String s, boolean b) {
        KLog.i(TAG,"onRemoteCameraDisabled,"+s);
    }

    @Override
    public void onRemoteMicrophoneDisabled(String s, boolean b) {
        KLog.i(TAG,"onRemoteMicrophoneDisabled,"+s);
    }

    @Override
    public void onNetworkReceiveLost(String s, int i) {
        KLog.i(TAG,"onNetworkReceiveLost,"+s);
    }

    @Override
    public void onNetworkSendLost(int i, int i1) {
        // The first int is logged as lossRate and the second as delay.
        KLog.i(TAG,"onNetworkSendLost,lossRate="+i+",delay="+i1);
    }

    @Override
    public void onFirstRemoteVideoFrame(String s, int i, int i1) {
        // The first int is logged as height and the second as width; the user id is not logged.
        KLog.i(TAG,"onFirstRemoteVideoFrame,height="+i+",width="+i1);
    }

    @Override
    public void onAudioLevelSend(String s) {
        KLog.i(TAG,"onAudioLevelSend,"+s);
    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> hashMap) {
        // Logs only how many entries the map holds, not its contents; the map must be non-null.
        KLog.i(TAG,"onAudioLevelReceive,"+hashMap.size());
    }

    @Override
    public void onRemoteUserPublishVideoStream(String s, String s1, String s2, SurfaceView video) {
        // Logs the three string arguments in the order they are received; the view is ignored.
        KLog.i(TAG,"onRemoteUserPublishVideoStream,"+s+","+s1+","+s2);
    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String s, String s1, String s2) {
        KLog.i(TAG,"onRemoteUserUnpublishVideoStream,"+s+","+s1+","+s2);
    }
}
