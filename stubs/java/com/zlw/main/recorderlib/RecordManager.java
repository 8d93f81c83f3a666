// Stand-in for ZlwAudioRecorder's RecordManager (com.zlw.main.recorderlib): records with MediaRecorder into a file.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.MediaRecorder;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();
    private boolean showLog;
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.WAV;
    private String recordDir;
    private RecordResultListener resultListener;
    private MediaRecorder recorder;
    private File file;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void start() {
        if (recorder != null) {
            return;
        }
        File dir = new File(recordDir);
        dir.mkdirs();
        file = new File(dir, String.format(Locale.US, "record_%s.%s",
                new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()), format.name().toLowerCase(Locale.US)));
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder cannot write WAV: AAC in MPEG-4 goes under the asked name; MediaPlayer plays it.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            // MediaRecorder.prepare() opens (creates) the output file; Robolectric's recorder doesn't.
            file.createNewFile();
            recorder.prepare();
            recorder.start();
            if (showLog) {
                Log.i(TAG, "recording to " + file);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot record to " + file, e);
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "nothing recorded", e);
        }
        recorder.release();
        recorder = null;
        if (resultListener != null) {
            resultListener.onResult(file);
        }
    }
}
