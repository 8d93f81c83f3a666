// Stand-in for ZlwAudioRecorder's RecordManager (com.zlw.main.recorderlib): records with MediaRecorder into a file (silent WAV where the platform wrote none).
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
    private long startedAt;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * The Application is ignored. This stub records in-process, while the library starts its own
     * recording service through that context.
     */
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
            startedAt = android.os.SystemClock.elapsedRealtime();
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
        if (!file.isFile()) {
            writeSilence(file, android.os.SystemClock.elapsedRealtime() - startedAt);
        }
        if (resultListener != null) {
            resultListener.onResult(file);
        }
    }

    /** Where the platform's recorder wrote nothing (no microphone), the take is kept as silent 8 kHz mono WAV. */
    private static void writeSilence(File file, long millis) {
        // The library writes real PCM and has no such fallback. Here the data runs 8 bytes per
        // millisecond (8 kHz, 8-bit, mono) and is capped at ten minutes: 2500 ms gives 20000 data
        // bytes and a 20044-byte file.
        int data = (int) Math.max(0, Math.min(millis, 600000) * 8);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(data);
        for (int i = 0; i < data; i++) {
            b.put((byte) 0x80);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(b.array());
        } catch (java.io.IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        }
    }
}
