package com.zlw.main.recorderlib.recorder;

/** Stand-in for ZlwAudioRecorder's recorder states (not served). */
public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
