package com.caltebex.sns.event;

/**
 * EventBus event: closes the one-key login screen.
 */
public class QuitActivityEvent {
}
