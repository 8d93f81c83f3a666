/*
 * Plain data holder for a call record with no logic of its own. The no-argument constructor leaves
 * the reference fields null and the int fields 0. The full constructor sets all eleven fields in
 * declaration order.
 */
package com.caltebex.sns.data.db;

import java.util.Date;

/**
 * greenDAO entity of table CALL_LOG (see CallLogDao): one row per call room.
 */
public class CallLog {
    /**
     * Boxed Long, so a record can exist with a null id.
     */
    private Long id;
    private String roomId;
    private String sessionId;
    /**
     * callType, mediaType, status and reasonCode are raw ints with no range check here, so any
     * value is stored as given.
     */
    private int callType;
    private int mediaType;
    private String targetUserId;
    /**
     * ctime, stime and etime are nullable Date objects. The getters hand back the same instances,
     * so changing a returned Date changes this record.
     */
    private Date ctime;
    private Date stime;
    private Date etime;
    private int status;
    private int reasonCode;

    public CallLog() {
    }

    /**
     * Arguments follow field order. ctime comes before stime and etime, so swapping two Date
     * arguments compiles without error but stores the wrong times.
     */
    public CallLog(Long id, String roomId, String sessionId, int callType, int mediaType, String targetUserId,
                   Date ctime, Date stime, Date etime, int status, int reasonCode) {
        this.id = id;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.callType = callType;
        this.mediaType = mediaType;
        this.targetUserId = targetUserId;
        this.ctime = ctime;
        this.stime = stime;
        this.etime = etime;
        this.status = status;
        this.reasonCode = reasonCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getStime() {
        return stime;
    }

    public void setStime(Date stime) {
        this.stime = stime;
    }

    public Date getEtime() {
        return etime;
    }

    public void setEtime(Date etime) {
        this.etime = etime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }
}
