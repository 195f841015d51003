package com.zlw.main.recorderlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for ZlwAudioRecorder (not served, a recorder over the microphone): records from the
 * microphone with android.media's MediaRecorder into the record folder (AAC; the MP3 encoder is
 * the library's own) and hands the file to the result listener on the main thread once stopped.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private RecordConfig config = new RecordConfig();
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private MediaRecorder recorder;
    private File file;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    /**
     * This stub never calls this listener or the data one, while ZlwAudioRecorder calls both while
     * recording.
     */
    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
    }

    public void setRecordDataListener(RecordDataListener listener) {
    }

    public void start() {
        File dir = new File(config.getRecordDir());
        dir.mkdirs();
        // This stub ignores the format set by changeFormat and always writes AAC in MPEG-4, while
        // ZlwAudioRecorder writes the chosen MP3, WAV or PCM.
        file = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(config.getSampleRate());
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            state(RecordHelper.RecordState.RECORDING);
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            if (stateListener != null) {
                stateListener.onError(e.toString());
            }
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken: the file stays as it is
        }
        recorder.release();
        recorder = null;
        state(RecordHelper.RecordState.STOP);
        try {
            file.createNewFile();
        } catch (IOException e) {
            // the folder is gone: the listener still hears of the (empty) recording
        }
        File result = file;
        // as the recorder does, the result comes after stop() has returned
        new Handler(Looper.getMainLooper()).post(() -> {
            if (resultListener != null) {
                resultListener.onResult(result);
            }
            state(RecordHelper.RecordState.FINISH);
        });
    }

    private void state(RecordHelper.RecordState state) {
        if (stateListener != null) {
            stateListener.onStateChange(state);
        }
    }
}
