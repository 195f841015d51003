package com.zlw.main.recorderlib.recorder.listener;

/** Stand-in for ZlwAudioRecorder's listener (not served). */
public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
