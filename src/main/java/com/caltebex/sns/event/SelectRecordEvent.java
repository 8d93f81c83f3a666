package com.caltebex.sns.event;

import com.caltebex.sns.data.model.RecordBean;

/**
 * EventBus event: a recording picked for a voice greeting.
 */
public class SelectRecordEvent {
    private RecordBean recordBean;

    public SelectRecordEvent(RecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }
}
