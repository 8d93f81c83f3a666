/*
 * Holds the data of a finished call: ids, the peer's name and avatar, duration, counts, tags and a
 * processed flag. IMManager builds it with Gson from a server command named CallCommentEvent, so
 * every field except isProcess is read-only and comes from that JSON.
 */
package com.caltebex.sns.event;

import com.caltebex.sns.data.http.model.CallCommentTag;

import java.io.Serializable;
import java.util.List;

/**
 * EventBus event: a call ended and can be rated. Handed to CallSettlementActivity as the
 * Serializable extra "even"; isProcess becomes 1 once a subscriber opened that screen.
 */
public class CallCommentEvent implements Serializable {
    private int callId;
    private int uid;
    private String userNickName;
    private String userHeadImgUlr;
    private int callTime;
    private int freeCount;
    private int diamond;
    private int diamond2;
    private List<CallCommentTag> tagList;
    /**
     * Defaults to 0 when the JSON omits it. EventBus hands the same object to every subscriber, so
     * a value set by one is seen by those that run later.
     */
    private int isProcess;

    public int getCallId() {
        return callId;
    }

    public int getUid() {
        return uid;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserHeadImgUlr() {
        return userHeadImgUlr;
    }

    public int getCallTime() {
        return callTime;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getDiamond2() {
        return diamond2;
    }

    public List<CallCommentTag> getTagList() {
        return tagList;
    }

    public int getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }
}
