/*
 * Shows a title and a text with one confirm button that closes the dialog. Views are looked up in
 * the constructor, so the setters work before the dialog is shown.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

/** An explanation with a title, closed by its button. */
public class MessageTipDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;

    public MessageTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message_tip);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle, and it writes to the
     * layout's own title view.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
