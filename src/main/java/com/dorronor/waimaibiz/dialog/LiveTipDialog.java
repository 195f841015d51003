/*
 * Shows a message with two buttons and reports which one was pressed through the setTipDialogCilck
 * callback, closing itself first either way. It reuses the exit prompt's layout, and the message
 * is set afterwards with setMessage.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

/** The notice on applying to go live (call the support phone); either button closes it. */
public class LiveTipDialog extends Dialog {
    TextView tipMessage;
    LinearLayout tipTipMessage;
    TextView tipNegative;
    TextView tipPositive;
    private final setTipDialogCilck callback;

    public interface setTipDialogCilck {
        void setPositiveListener();

        void setNegativeListener();
    }

    public LiveTipDialog(Context context, setTipDialogCilck callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.dialog_exit_tip);
        ButterKnife.bind(this);
        tipNegative.setOnClickListener(this::onClick);
    }

    public void setMessage(String message) {
        tipMessage.setText(message);
    }

    /**
     * Any view other than tip_positive counts as negative, so setNegativeListener also runs for
     * any other click routed here.
     */
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tip_positive) {
            callback.setPositiveListener();
        } else {
            callback.setNegativeListener();
        }
    }
}
