// Stand-in for RongCloud push's io.rong.push.notification.PushNotificationMessage: what a push notification carries.
package io.rong.push.notification;

import io.rong.push.RongPushClient;

public class PushNotificationMessage {
    public enum PushSourceType {FROM_MESSAGE, FROM_ADMIN}

    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private String objectName;
    private String pushContent;
    private PushSourceType sourceType = PushSourceType.FROM_MESSAGE;

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    /**
     * This stub has no setter for objectName, so this always gives null, unlike RongCloud's class,
     * which has setObjectName.
     */
    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public void setConversationType(RongPushClient.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setSourceType(PushSourceType sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{" + conversationType + "/" + targetId + " from " + senderId + ": " + pushContent + "}";
    }
}
