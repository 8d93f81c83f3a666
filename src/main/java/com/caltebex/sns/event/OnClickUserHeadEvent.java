package com.caltebex.sns.event;

import io.rong.imlib.model.UserInfo;

/**
 * EventBus event: a user's avatar was clicked in the group chat.
 */
public class OnClickUserHeadEvent {
    private UserInfo userInfo;

    public OnClickUserHeadEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
