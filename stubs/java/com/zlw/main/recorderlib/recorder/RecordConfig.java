// Stand-in for ZlwAudioRecorder's RecordConfig (com.zlw.main.recorderlib): the requested file format.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public enum RecordFormat {
        WAV
    }
}
