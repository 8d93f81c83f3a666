package com.caltebex.sns.event;

/**
 * EventBus event: asks the foreground screen to upload the logcat of this session.
 */
public class PostLogCatEvent {
}
