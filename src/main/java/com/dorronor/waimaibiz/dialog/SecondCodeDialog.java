/*
 * Collects a code in a text field with confirm, cancel and scan buttons, whose actions all come
 * from the caller. Nothing here closes the dialog when those buttons are pressed.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dorronor.waimaibiz.R;

/** Asks for a pickup or coupon code: typed in, or scanned by the scan button. */
public class SecondCodeDialog extends Dialog {
    private final EditText etCode;

    public SecondCodeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_second_code);
        etCode = findViewById(R.id.et_code);
    }

    /**
     * Returns the text trimmed, so surrounding spaces from typing or a scan are dropped; an empty
     * field gives an empty string.
     */
    public String getcode() {
        return etCode.getText().toString().trim();
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.tv_positive).setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.tv_negative).setOnClickListener(listener);
    }

    public void setScanListener(View.OnClickListener listener) {
        findViewById(R.id.iv_scan).setOnClickListener(listener);
    }
}
