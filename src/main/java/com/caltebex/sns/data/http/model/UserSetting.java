/*
 * Holds a user's id together with five int flags, each behind a plain getter and setter.
 */
package com.caltebex.sns.data.http.model;

public class UserSetting {
    /**
     * The fields have no initializers and are package-private. They start at Java's default 0, and
     * same-package code can change them without the setters.
     */
    int uid ;
    int isVoice;
    int isVideo;
    int isOnlineRemind;
    int isOnlineSound;
    int guard;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIsVoice() {
        return isVoice;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getIsOnlineRemind() { return isOnlineRemind; }

    public void setIsOnlineRemind(int isOnlineRemind) { this.isOnlineRemind = isOnlineRemind; }

    public int getIsOnlineSound() { return isOnlineSound; }

    public void setIsOnlineSound(int isOnlineSound) { this.isOnlineSound = isOnlineSound; }

    public int getGuard() { return guard; }

    public void setGuard(int guard) { this.guard = guard; }
}
