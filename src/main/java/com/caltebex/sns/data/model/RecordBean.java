/*
 * Mutable description of one recording, filled through its setters; until they are called, the
 * strings are null and the duration is 0. Being Serializable, it can be put in Intent extras or
 * Bundles.
 */
package com.caltebex.sns.data.model;

import java.io.Serializable;

/**
 * A voice recording on disk: name (file name without ".wav"), path, length in seconds and MD5.
 */
public class RecordBean implements Serializable {
    private String recordName;
    private String recordPath;
    private int recordDuration;
    /**
     * The checksum is stored exactly as handed in; nothing here computes it or checks it against
     * the file at recordPath.
     */
    private String recordMd5;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    public String getRecordMd5() {
        return recordMd5;
    }

    public void setRecordMd5(String recordMd5) {
        this.recordMd5 = recordMd5;
    }
}
