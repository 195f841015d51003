package com.zlw.main.recorderlib.recorder.listener;

/** Stand-in for ZlwAudioRecorder's listener (not served). */
public interface RecordResultListener {
    void onResult(java.io.File result);
}
