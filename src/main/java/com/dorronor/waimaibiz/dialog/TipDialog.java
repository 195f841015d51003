/*
 * Shows a question with two text views and confirm and cancel buttons, whose actions the caller
 * supplies. Nothing here closes the dialog when they are pressed. Views are found in the
 * constructor, so the setters work before showing.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

/** A question with a title, a text and the confirm and cancel buttons. */
public class TipDialog extends Dialog {
    private TextView tvContent;
    private TextView tvText;

    public TipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
        tvContent = findViewById(R.id.tv_content);
        tvText = findViewById(R.id.tv_text);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    /**
     * Each call replaces the button's previous listener.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.tv_positive).setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.tv_negative).setOnClickListener(listener);
    }
}
