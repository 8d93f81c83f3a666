/*
 * Describes whether and how the current user can chat with a target: the permission and its
 * messages, the target's profile, and many int flags for blocking, invisibility, locks, voice,
 * video and extra panels. Only isBlack and invisible have setters, so they are the two values a
 * caller can change in place once the object is built.
 */
package com.caltebex.sns.data.http.model;

public class ChatInfo {
    /**
     * The flags are ints, not booleans, and this class gives no value a meaning, so callers decide
     * what counts as on.
     */
    int canChat;
    String message;
    String noChatTip;
    /**
     * targetUid is an int, unlike the String userId fields used by other models in this package.
     */
    int targetUid;
    String targetNickName;
    String targetHeadImgUrl;
    String targetAge;
    String targetCity;
    String targetSignature;
    int targetIsPayUser;
    int isBlack;
    int invisible;
    int isShowInvisible;
    int isLock;
    int isLockLong;
    int onlyVoice;
    int goVideo;
    int showExtend;
    int showNameCard;
    /**
     * showChatTopTip is separate from chatTopTip and chatTopTipUrl, and nothing here ties the flag
     * to whether the text is set.
     */
    int showChatTopTip;
    String chatTopTip;
    String chatTopTipUrl;

    public int getCanChat() {
        return canChat;
    }

    public String getMessage() {
        return message;
    }

    public String getNoChatTip() {
        return noChatTip;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public String getTargetHeadImgUrl() {
        return targetHeadImgUrl;
    }

    public String getTargetAge() {
        return targetAge;
    }

    public String getTargetCity() {
        return targetCity;
    }

    public String getTargetSignature() {
        return targetSignature;
    }

    public int getTargetIsPayUser() {
        return targetIsPayUser;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getIsShowInvisible() {
        return isShowInvisible;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsLockLong() {
        return isLockLong;
    }

    public int getOnlyVoice() {
        return onlyVoice;
    }

    public int getGoVideo() {
        return goVideo;
    }

    public int getShowExtend() {
        return showExtend;
    }

    public int getShowNameCard() {
        return showNameCard;
    }

    public int getShowChatTopTip() {
        return showChatTopTip;
    }

    public String getChatTopTip() {
        return chatTopTip;
    }

    public String getChatTopTipUrl() {
        return chatTopTipUrl;
    }
}
