// Stand-in for RongCloud IMKit's io.rong.imkit.manager.AudioRecordManager: records a voice message with MediaRecorder
// into the cache directory.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;

import io.rong.message.HQVoiceMessage;

import java.io.File;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private MediaRecorder recorder;
    private File file;
    private long start;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Records without any time limit. RongCloud's kit stops a voice message at a maximum duration,
     * which is 60 seconds by default.
     */
    public void startRecord(Context context) {
        destroyRecord();
        try {
            file = new File(context.getCacheDir(), "rc_voice_" + System.currentTimeMillis() + ".aac");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
            start = System.currentTimeMillis();
        } catch (Exception e) {
            destroyRecord();
        }
    }

    /** Stops recording; a recording of at least a second becomes a voice message, else null. */
    public HQVoiceMessage stopRecord() {
        if (recorder == null) return null;
        int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        recorder.release();
        recorder = null;
        if (seconds < 1) {
            file.delete();
            return null;
        }
        return HQVoiceMessage.obtain(Uri.fromFile(file), seconds);
    }

    public void destroyRecord() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        file.delete();
    }
}
