package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for BubbleSeekBar 1.x (not served): a plain SeekBar over a range, telling its listener
 * each new value.
 */
public class BubbleSeekBar extends SeekBar {
    private int min;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressRange(int min, int max) {
        this.min = min;
        setMax(max - min);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress - min);
    }

    public void setOnProgressChangedListener(OnProgressChangedListenerAdapter listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(progress + min);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public static class OnProgressChangedListenerAdapter {
        public void onProgressChanged(int progress) {
        }
    }
}
