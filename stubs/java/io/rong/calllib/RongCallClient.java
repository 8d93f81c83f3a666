// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallClient: the signed-in user's side of a 1-to-1 call, with no
// media (stream settings and video frame listeners have no effect, video views stay blank). The session moves through
// dial, ring, connect and disconnect; the remote side is played by RongServer's server entries. Events go to the
// CallKit proxy's listener and to the VoIP listener, on the main thread; a call that nobody answers ends after 60 s.
package io.rong.calllib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;

import io.rong.callkit.RongCallProxy;
import io.rong.callkit.model.HangUpEvent;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.function.Consumer;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private static IRongReceivedCallListener receivedCallListener;
    private IRongCallListener voipCallListener;
    private RongCallSession session;
    private boolean speakerphone;
    private boolean localAudio = true;
    private final Runnable noAnswer = () -> end(session != null && session.isIncoming()
            ? RongCallCommon.CallDisconnectedReason.REMOTE_NO_RESPONSE : RongCallCommon.CallDisconnectedReason.NO_RESPONSE);
    private Handler handler;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** The listener told of incoming calls; a call already ringing is handed to it at once. */
    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        receivedCallListener = listener;
        RongCallSession s = INSTANCE.session;
        if (listener != null && s != null && s.isIncoming() && s.activeTime == 0) RongServer.onMain(() -> listener.onReceivedCall(s));
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        voipCallListener = listener;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    public boolean canCallContinued(String callId) {
        return session != null && session.getCallId().equals(callId);
    }

    /** Dials targetId; returns the call id, or null when a call is already going on or nobody is signed in. */
    public String startCall(Conversation.ConversationType type, String targetId, List<String> userIds, List<String> observerUserIds,
                            RongCallCommon.CallMediaType mediaType, String extra) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (session != null || me == null) return null;
        RongCallSession s = session = new RongCallSession(targetId, me, me, mediaType);
        ring();
        RongServer.onMain(() -> {
            fire(l -> l.onCallOutgoing(s, null));
            fire(l -> l.onRemoteUserRinging(targetId));
        });
        return s.getCallId();
    }

    public void acceptCall(String callId) {
        if (canCallContinued(callId) && session.isIncoming() && session.activeTime == 0) connect(true);
    }

    public void hangUpCall(String callId) {
        if (!canCallContinued(callId)) return;
        end(session.activeTime != 0 ? RongCallCommon.CallDisconnectedReason.HANGUP
                : session.isIncoming() ? RongCallCommon.CallDisconnectedReason.REJECT : RongCallCommon.CallDisconnectedReason.CANCEL);
    }

    public void setEnableSpeakerphone(boolean enable) {
        speakerphone = enable;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public void setEnableLocalAudio(boolean enable) {
        localAudio = enable;
    }

    public boolean isLocalAudioEnabled() {
        return localAudio;
    }

    public void setVideoConfig(RCRTCVideoStreamConfig.Builder config) {
    }

    public void setAudioConfig(RCRTCAudioStreamConfig.Builder config) {
    }

    public void setRTCConfig(RCRTCConfig.Builder config) {
    }

    public void registerVideoFrameListener(IVideoFrameListener listener) {
    }

    public void unregisterVideoFrameObserver() {
    }

    /** Server side (RongServer.ring): fromUserId calls the signed-in user. */
    public synchronized RongCallSession incoming(String fromUserId, RongCallCommon.CallMediaType mediaType) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (session != null || me == null) return null;
        RongCallSession s = session = new RongCallSession(fromUserId, fromUserId, me, mediaType);
        ring();
        RongServer.onMain(() -> {
            if (receivedCallListener != null) receivedCallListener.onReceivedCall(s);
        });
        return s;
    }

    /** Server side (RongServer.answerCall / hangUpCall): the remote user answers (with or without media) or hangs up. */
    public synchronized boolean remote(boolean answer, boolean media) {
        RongCallSession s = session;
        if (s == null || answer && (s.isIncoming() || s.activeTime != 0)) return false;
        if (answer) connect(media);
        else end(s.activeTime != 0 ? RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP
                : s.isIncoming() ? RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL : RongCallCommon.CallDisconnectedReason.REMOTE_REJECT);
        return true;
    }

    private void ring() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(noAnswer, 60_000);
    }

    /** The call is active; with media the remote user's stream arrives (onRemoteUserJoined). */
    private void connect(boolean media) {
        RongCallSession s = session;
        handler.removeCallbacks(noAnswer);
        s.activeTime = System.currentTimeMillis();
        RongServer.onMain(() -> {
            SurfaceView local = video(s), remote = video(s);
            fire(l -> l.onCallConnected(s, local));
            if (media) fire(l -> l.onRemoteUserJoined(s.getTargetId(), s.getMediaType(), 1, remote));
        });
    }

    /** A video call's (blank) video view; none for audio. */
    private static SurfaceView video(RongCallSession s) {
        Context context = RongIMClient.getContext();
        return s.getMediaType() == RongCallCommon.CallMediaType.VIDEO && context != null ? new SurfaceView(context) : null;
    }

    private synchronized void end(RongCallCommon.CallDisconnectedReason reason) {
        RongCallSession s = session;
        if (s == null) return;
        session = null;
        handler.removeCallbacks(noAnswer);
        RongServer.onMain(() -> {
            fire(l -> l.onCallDisconnected(s, reason));
            if (s.isIncoming() && s.activeTime == 0 && reason.name().startsWith("REMOTE_")) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new HangUpEvent());
            }
        });
    }

    private void fire(Consumer<IRongCallListener> event) {
        IRongCallListener kit = RongCallProxy.getInstance().getCallListener();
        if (kit != null) event.accept(kit);
        if (voipCallListener != null && voipCallListener != kit) event.accept(voipCallListener);
    }
}
