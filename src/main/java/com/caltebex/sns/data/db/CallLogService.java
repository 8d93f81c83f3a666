/*
 * Tracks each call as one CallLog row keyed by room id. The expected order is newCallIn or
 * newCallOut, then callConnected, then callDisConnected. The first two insert an unanswered row
 * only when the room has none. The last two update that row and do nothing when it is missing.
 * Reads return every row, or pages of twenty with the largest id first.
 */
package com.caltebex.sns.data.db;

import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class CallLogService {

    CallLogDao callLogDao;
    public static String TAG = "SNS---CallLogService";

    /**
     * Call direction codes stored in callType: 1 for outgoing and 2 for incoming.
     */
    public static int CALL_TYPE_OUT = 1;
    public static int CALL_TYPE_IN = 2;
    //目前只有 未接 和接通两种状态
    public static int STATUS_UN_ANSWERED = 0;
    /**
     * Status becomes 1 only in callConnected, and no method here sets it back.
     */
    public static int STATUS_ANSWERED = 1;


    public CallLogService(CallLogDao callLogDao) {
        this.callLogDao = callLogDao;
    }

    //来电时，若该房间尚无记录则插入一条
    public void newCallIn(String roomId, String fromUserId, int isAudio) {
        // The room is looked up first, so a repeated ring for the same room keeps the existing row
        // with its first ctime and direction.
        CallLog log = this.callLogDao.queryBuilder().where(CallLogDao.Properties.RoomId.eq(roomId)).build().unique();

        KLog.i(TAG, "newCallIn=" + roomId + ",mediaType=" + isAudio);
        if (log == null) {
            log = new CallLog();
            log.setRoomId(roomId);
            log.setCallType(CALL_TYPE_IN);
            log.setTargetUserId(fromUserId);
            // isAudio is stored unchanged as mediaType, and no value is checked.
            log.setMediaType(isAudio);
            log.setCtime(new Date());
            log.setStatus(STATUS_UN_ANSWERED);
            this.callLogDao.save(log);
        }
    }

    //呼出时，若该房间尚无记录则插入一条
    public void newCallOut(String roomId, String fromUserId, int isAudio) {
        // Same rule as for incoming calls: only the first event for a room creates the row.
        CallLog log = this.callLogDao.queryBuilder().where(CallLogDao.Properties.RoomId.eq(roomId)).build().unique();

        KLog.i(TAG, "newCallOut=" + roomId + ",mediaType=" + isAudio);
        if (log == null) {
            log = new CallLog();
            log.setRoomId(roomId);
            log.setCallType(CALL_TYPE_OUT);
            log.setTargetUserId(fromUserId);
            log.setMediaType(isAudio);
            log.setCtime(new Date());
            log.setStatus(STATUS_UN_ANSWERED);
            this.callLogDao.save(log);
        }
    }

    //更新SessionId和接通状态
    public void callConnected(String roomId, String sessionId) {
        // When no row was created for this room, the connect is dropped without a log entry beyond
        // the null row.
        CallLog log = this.callLogDao.queryBuilder().where(CallLogDao.Properties.RoomId.eq(roomId)).build().unique();
        KLog.i(TAG, "callConnected=" + roomId);
        KLog.i(TAG, "log=" + log);
        if (log != null) {
            log.setSessionId(sessionId);
            // stime marks when the call was answered, and ctime stays as the time the row was
            // created.
            log.setStime(new Date());
            log.setStatus(STATUS_ANSWERED);


            KLog.i(TAG, "new Date()=" + new Date());
            KLog.i(TAG, "STATUS_ANSWERED=" + STATUS_ANSWERED);

            this.callLogDao.update(log);
        }

    }

    /**
     * Records the end time and reason but leaves status alone, so a call that never connected
     * stays STATUS_UN_ANSWERED.
     */
    public void callDisConnected(String roomId, int reasonCode) {
        CallLog log = this.callLogDao.queryBuilder().where(CallLogDao.Properties.RoomId.eq(roomId)).build().unique();
        KLog.i(TAG, "callDisConnected=" + roomId + "," + reasonCode);
        KLog.i(TAG, "log=" + log);
        if (log != null) {
            log.setEtime(new Date());
            log.setReasonCode(reasonCode);
            this.callLogDao.update(log);
        }
    }


    /**
     * Loads every row and logs each one, so the cost grows with the size of the table.
     */
    public List<CallLog> findAll() {

        List<CallLog> callLogs = this.callLogDao.loadAll();
        KLog.i(TAG, "callLogs=" + callLogs.size());
        for (CallLog callLog : callLogs) {
            KLog.i(TAG, "roomId=" + callLog.getRoomId() + "userId=" + callLog.getTargetUserId() + ",callType=" + callLog.getCallType() + ",mediaType=" + callLog.getMediaType() + ",reason=" + callLog.getReasonCode());
        }
        return callLogs;
    }

    //一页是20条
    public List<CallLog> findPageList(int pageIndex) {

        // Example: pageIndex 2 skips 40 rows and returns rows 41 to 60 ordered by descending id. A
        // page past the end gives an empty list.
        List<CallLog> callLogs = this.callLogDao.queryBuilder().offset(20 * pageIndex)
                .orderDesc(CallLogDao.Properties.Id)
                .limit(20).list();

        KLog.i(TAG, "callLogs=" + callLogs.size());
        return callLogs;
    }


}
