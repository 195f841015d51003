/*
 * Collects one line of text from the user. Callers set the title, the initial content and optional
 * listeners before showing the dialog. onCreate inflates the layout, widens the window to full
 * width, binds the views, and then copies the stored title and content into them. Confirm rejects
 * empty input with a toast; otherwise it passes the text to the positive listener and dismisses.
 * Cancel notifies the negative listener with null and always dismisses.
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

/**
 * 输入dialog
 */
public class EditDialog extends Dialog {

    TextView tvTitle;
    EditText etMsg;
    TextView tvConfirm;
    TextView tvCancel;
    private String title;
    /**
     * Either listener may be null; onViewClicked checks each one before calling it.
     */
    private OnButtonClickListener positiveListener, negativeListener;
    private String content;

    public void setNegativeListener(OnButtonClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(OnButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public interface OnButtonClickListener {
        /**
         * o is the entered String on confirm and null on cancel.
         */
        void onClick(View view, Object o);
    }

    public EditDialog(Context context) {
        this(context, 0);
    }

    public void setTitleText(int resourceId) {
        // The string is resolved once, here, through the dialog's context. A later call to either
        // setTitleText overload replaces it.
        this.title = getContext().getString(resourceId);

    }

    public void setTitleText(String title) {
        this.title = title;

    }

    public void setContent(String content) {
        this.content = content;
    }

    public EditDialog(Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must come before the setText calls, because the view fields stay null until
        // then. Title or content set after onCreate has run are not shown.
        ButterKnife.bind(this);
        tvTitle.setText(title);
        etMsg.setText(content);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String s = etMsg.getText().toString();
                // isEmpty checks only for zero length, so whitespace such as " " passes and is
                // sent to the listener.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getContext(), R.string.请输入说明, Toast.LENGTH_SHORT).show();
                    return;
                }
                // dismiss is called only inside this branch, so confirming with no positive
                // listener leaves the dialog open.
                if (positiveListener != null) {
                    positiveListener.onClick(view, s);
                    dismiss();
                }
                break;
            case com.yida.waimaibiz.R.id.tv_cancel:
                if (negativeListener != null) {
                    negativeListener.onClick(view, null);
                }
                dismiss();
                break;
        }
    }
}
