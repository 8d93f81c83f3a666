package com.caltebex.sns.event;

/**
 * EventBus event: a recording was renamed or deleted; reload the list.
 */
public class RecordRenameEvent {
}
