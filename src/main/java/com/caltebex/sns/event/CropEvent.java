package com.caltebex.sns.event;

/**
 * EventBus event: asks the foreground screen to take and upload a screenshot.
 */
public class CropEvent {
}
