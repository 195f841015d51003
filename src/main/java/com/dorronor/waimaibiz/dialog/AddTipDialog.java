/*
 * Shows a dialog with a title, a price and a text field, and reports what the user entered. The
 * title and price are copied into the views only in onCreate, so setTitleText and setPriceStr must
 * be called before the dialog is first shown; later calls do not change the views. Cancel passes a
 * null message to the negative listener and always dismisses. Confirm passes the entered text to
 * the positive listener and then dismisses.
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

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

public class AddTipDialog extends Dialog {
    TextView tvTitle;
    EditText etMsg;
    TextView tvConfirm;
    TextView tvCancel;
    private String priceStr;
    TextView tvPrice;

    public void setNegativeListener(OnButtonClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(OnButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    private OnButtonClickListener negativeListener;
    private OnButtonClickListener positiveListener;

    public interface OnButtonClickListener {
        void onClick(View v, Object msg);
    }

    /**
     * Title shown by default until setTitleText replaces it.
     */
    private int titleRes = R.string.追加小费2;

    public AddTipDialog(@NonNull Context context) {
        this(context, 0);
    }

    public AddTipDialog(@NonNull Context context, int themeResId) {
        // Both constructors end here, with the custom_dialog2 style.
        super(context, R.style.custom_dialog2);

    }

    public void setTitleText(int res) {
        this.titleRes = res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_tip_layout);
        // Stretches the window to the full screen width with a height that fits its content; this
        // call comes after setContentView.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fills the view fields through the ViewBinder, so it must follow setContentView and come
        // before any use of tvTitle or tvPrice.
        ButterKnife.bind(this);
        tvTitle.setText(titleRes);
        // A null priceStr shows as empty text.
        tvPrice.setText(priceStr);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.tv_cancel:
                if (null != negativeListener) {
                    negativeListener.onClick(view, null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String msg = etMsg.getText().toString();
                // Empty input shows a toast and returns without dismissing, so the user can try
                // again.
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext(), R.string.请输入小费, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no positive listener set, confirm neither reports the text nor dismisses,
                // and the dialog stays open.
                if (null != positiveListener) {
                    positiveListener.onClick(view, msg);
                    dismiss();
                }
                break;
        }
    }
}
