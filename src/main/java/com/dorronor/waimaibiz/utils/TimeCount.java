package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.dorronor.waimaibiz.R;

/** The wait before a code can be asked for again: the button counts the seconds down, disabled. */
public class TimeCount extends CountDownTimer {
    private final Button button;
    private final Context context;

    public TimeCount(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds left, rounded down: 59,999 ms left shows 59. The button is disabled again
        // on every tick, not only the first.
        button.setText(context.getString(R.string.秒后重发format, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // Re-enabled only here, once the full countdown has run.
        button.setEnabled(true);
        button.setText(R.string.重新发送);
    }
}
