package com.caltebex.sns.event;

/**
 * EventBus event: switches the main screen to its first (home) tab.
 */
public class FirstFragmentEvent {
}
