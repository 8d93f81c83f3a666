package com.caltebex.sns.event;

/**
 * EventBus event: the user signed in.
 */
public class LoginMessageEvent {
}
