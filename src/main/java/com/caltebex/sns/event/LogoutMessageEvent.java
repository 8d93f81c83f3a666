package com.caltebex.sns.event;

/**
 * EventBus event: the user signed out or the session ended; back to the login screen.
 */
public class LogoutMessageEvent {
}
