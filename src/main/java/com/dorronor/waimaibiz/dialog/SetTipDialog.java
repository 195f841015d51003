/*
 * Shows the delivery fee and a tip field. Confirming with a non-empty tip passes the text to the
 * positive listener and closes the dialog, while an empty tip shows a toast and keeps it open. The
 * fee text and the listener must be set before the first show, because onCreate reads the fee only
 * once.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

/** Sets the tip of a new delivery order, beside its delivery fee; the positive listener gets the amount typed. */
public class SetTipDialog extends Dialog {
    TextView title;
    TextView tvDeliveryAmount;
    EditText etAddTip;
    TextView tvNegative;
    TextView tvPositive;
    private String deliveryAmount;
    private AddTipDialog.OnButtonClickListener positiveListener;

    public SetTipDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    /** Shown above the tip; set it before the dialog is shown. */
    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setPositiveListener(AddTipDialog.OnButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_tip_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        tvDeliveryAmount.setText(deliveryAmount);
    }

    /**
     * Other clicks, such as cancel, skip the check and only close the dialog.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_positive) {
            // Passed on as typed, untrimmed and unparsed; a field of only spaces is not empty and
            // goes through.
            String tip = etAddTip.getText().toString();
            if (TextUtils.isEmpty(tip)) {
                Toast.makeText(getContext(), R.string.请输入小费, Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a listener, a valid tip just closes the dialog.
            if (positiveListener != null) {
                positiveListener.onClick(view, tip);
            }
        }
        dismiss();
    }
}
