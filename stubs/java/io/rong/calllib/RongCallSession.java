// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallSession: one 1-to-1 call (ids, media type, who invited,
// when it became active). Parcelable so that it travels in the call screen's intent.
package io.rong.calllib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class RongCallSession implements Parcelable {
    private final String callId;
    private final String sessionId;
    private final String targetId;
    private final String inviterUserId;
    private final String selfUserId;
    private final RongCallCommon.CallMediaType mediaType;
    long activeTime;

    RongCallSession(String targetId, String inviterUserId, String selfUserId, RongCallCommon.CallMediaType mediaType) {
        this(UUID.randomUUID().toString(), UUID.randomUUID().toString(), targetId, inviterUserId, selfUserId, mediaType, 0);
    }

    private RongCallSession(String callId, String sessionId, String targetId, String inviterUserId, String selfUserId,
                            RongCallCommon.CallMediaType mediaType, long activeTime) {
        this.callId = callId;
        this.sessionId = sessionId;
        this.targetId = targetId;
        this.inviterUserId = inviterUserId;
        this.selfUserId = selfUserId;
        this.mediaType = mediaType;
        this.activeTime = activeTime;
    }

    public String getCallId() {
        return callId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public String getCallerUserId() {
        return inviterUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    /** 0 until the call is connected. */
    public long getActiveTime() {
        return activeTime;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        // Each call builds a new list, self first, and no profile has a video view, unlike the
        // library's profiles in a video call.
        return Arrays.asList(new CallUserProfile(selfUserId), new CallUserProfile(targetId));
    }

    boolean isIncoming() {
        return !inviterUserId.equals(selfUserId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{callId, sessionId, targetId, inviterUserId, selfUserId, mediaType.name()});
        dest.writeLong(activeTime);
    }

    public static final Creator<RongCallSession> CREATOR = new Creator<RongCallSession>() {
        @Override
        public RongCallSession createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            return new RongCallSession(s[0], s[1], s[2], s[3], s[4], RongCallCommon.CallMediaType.valueOf(s[5]), in.readLong());
        }

        @Override
        public RongCallSession[] newArray(int size) {
            return new RongCallSession[size];
        }
    };
}
