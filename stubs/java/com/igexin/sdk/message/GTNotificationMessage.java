// Stand-in for Getui's notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    /**
     * Getters give null here; SDK fills them.
     */
    private String title, content, messageId, taskId, pkgName;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
