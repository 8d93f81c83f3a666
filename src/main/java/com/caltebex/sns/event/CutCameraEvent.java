package com.caltebex.sns.event;

/**
 * EventBus event: stops publishing the local camera stream of the running call.
 */
public class CutCameraEvent {
}
