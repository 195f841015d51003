package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/** Stand-in for ZlwAudioRecorder's settings (not served). */
public class RecordConfig {
    public enum RecordFormat {
        MP3, WAV, PCM
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Starts null here; the library's config starts with a Record folder on external storage.
     */
    private String recordDir;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }

    public RecordFormat getFormat() {
        return format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getRecordDir() {
        return recordDir;
    }
}
