/*
 * Plain holder for one stored message row: an auto-assigned id, an int toUid, action and content
 * strings, a read flag and an end time.
 */
package com.caltebex.sns.data.db;

import java.util.Date;

/**
 * greenDAO entity of table TMQQ_MESSAGE (see TmqqMessageDao). Also parsed by Gson from the push
 * payload, so the field names are the payload's keys.
 */
public class TmqqMessage {
    /**
     * Stays null until the row is inserted; TmqqMessageDao then writes the new row id back into
     * it.
     */
    private Long id;
    private int toUid;
    private String action;
    private String content;
    /**
     * Stored as 1 or 0 in IS_READ; the no-argument constructor leaves it false.
     */
    private boolean isRead;
    /**
     * Null when absent; TmqqMessageDao stores it as epoch milliseconds.
     */
    private Date endTime;

    public TmqqMessage() {
    }

    public TmqqMessage(Long id, int toUid, String action, String content, boolean isRead, Date endTime) {
        this.id = id;
        this.toUid = toUid;
        this.action = action;
        this.content = content;
        this.isRead = isRead;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
