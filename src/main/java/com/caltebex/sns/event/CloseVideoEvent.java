package com.caltebex.sns.event;

/**
 * EventBus event: removes the local video preview of the running call.
 */
public class CloseVideoEvent {
}
