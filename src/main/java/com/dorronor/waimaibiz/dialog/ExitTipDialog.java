/*
 * Asks a yes or no question with the given message. Confirm closes the dialog and then runs the
 * caller's action, and cancel only closes it.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

/** The question before leaving the account: cancel closes it, confirm runs the given action. */
public class ExitTipDialog extends Dialog {
    TextView tipMessage;
    LinearLayout tipTipMessage;
    TextView tipNegative;
    TextView tipPositive;
    private final Runnable onConfirm;

    public ExitTipDialog(Context context, String message, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
        setContentView(R.layout.dialog_exit_tip);
        ButterKnife.bind(this);
        tipMessage.setText(message);
    }

    public void onClick(View view) {
        // Closes first, so the action runs with the dialog already gone; onConfirm is called
        // without a null check, so callers must pass an action.
        dismiss();
        if (view.getId() == R.id.tip_positive) {
            onConfirm.run();
        }
    }
}
