package com.zlw.main.recorderlib.recorder.listener;

/** Stand-in for ZlwAudioRecorder's listener (not served). */
public interface RecordStateListener {
    void onStateChange(com.zlw.main.recorderlib.recorder.RecordHelper.RecordState state);
    void onError(String error);
}
