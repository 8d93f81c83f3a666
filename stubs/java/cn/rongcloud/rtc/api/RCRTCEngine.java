// Stand-in for RongCloud RTC's cn.rongcloud.rtc.api.RCRTCEngine: joins and leaves rooms kept in memory on this
// machine (the signed-in IM user is the local member); other members come and go through RongServer.joinRoom.
// No media flows, so stream and audio settings have no effect. Callbacks and room events run on the main thread.
package cn.rongcloud.rtc.api;

import android.content.Context;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.base.RTCErrorCode;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RCRTCEngine {
    private static final RCRTCEngine INSTANCE = new RCRTCEngine();
    private static final Map<String, Set<String>> ROOMS = new HashMap<>();
    private final RCRTCOutputStream audioStream = new RCRTCOutputStream();
    private final RCRTCOutputStream videoStream = new RCRTCOutputStream();
    private RCRTCRoom room;
    private String self;

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    /**
     * init ignores context and config here; the SDK initializes the engine with them.
     */
    public void init(Context context, RCRTCConfig config) {
    }

    public RCRTCOutputStream getDefaultAudioStream() {
        return audioStream;
    }

    public RCRTCOutputStream getDefaultVideoStream() {
        return videoStream;
    }

    /**
     * This does nothing here; the SDK switches audio output to the speaker.
     */
    public void enableSpeaker(boolean enable) {
    }

    public RCRTCRoom getRoom() {
        return room;
    }

    /**
     * Rooms live only in this JVM's static ROOMS map, unlike the SDK, which joins through its RTC
     * server. With no IM user, the join fails with NOT_CONNECTED.
     */
    public synchronized void joinRoom(String roomId, IRCRTCResultDataCallback<RCRTCRoom> callback) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (me == null) {
            RongServer.onMain(() -> callback.onFailed(RTCErrorCode.NOT_CONNECTED));
            return;
        }
        RCRTCRoom r = room = new RCRTCRoom(roomId);
        self = me;
        Set<String> members = ROOMS.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        for (String u : members) if (!u.equals(me)) r.remoteUsers.add(new RCRTCRemoteUser(u));
        members.add(me);
        RongServer.onMain(() -> callback.onSuccess(r));
    }

    public synchronized void leaveRoom(IRCRTCResultCallback callback) {
        RCRTCRoom r = room;
        if (r != null) ROOMS.get(r.getRoomId()).remove(self);
        room = null;
        RongServer.onMain(() -> {
            if (r == null) callback.onFailed(RTCErrorCode.NOT_IN_ROOM);
            else callback.onSuccess();
        });
    }

    /** Server side (RongServer.joinRoom): userId joins or leaves roomId. */
    public synchronized void remote(String roomId, String userId, boolean join) {
        Set<String> members = ROOMS.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        if (join ? !members.add(userId) : !members.remove(userId)) return;
        RCRTCRoom r = room;
        if (r == null || !r.getRoomId().equals(roomId)) return;
        RCRTCRemoteUser user = new RCRTCRemoteUser(userId);
        if (join) r.remoteUsers.add(user);
        else r.remoteUsers.removeIf(u -> u.getUserId().equals(userId));
        RongServer.onMain(() -> {
            if (r.listener == null) return;
            if (!join) r.listener.onUserLeft(user);
            else {
                r.listener.onUserJoined(user);
                r.listener.onRemoteUserPublishResource(user, user.getStreams());
            }
        });
    }
}
