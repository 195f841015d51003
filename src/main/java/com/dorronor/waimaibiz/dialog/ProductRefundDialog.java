/*
 * Asks the user for a whole-number count, bounded by a maximum the caller sets. Callers set the
 * title, message, maximum and listeners before showing it. onCreate inflates the layout at full
 * width, binds the views and fills in the title and message. Confirm validates the input in order:
 * not empty, parseable, not zero, not above the maximum. Each failure shows a toast and keeps the
 * dialog open. A valid count goes to the positive listener and the dialog dismisses. Cancel sends
 * -1 to the negative listener and always dismisses.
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

public class ProductRefundDialog extends Dialog {

    TextView tvTitle;
    TextView tv_message;
    EditText et_number;
    TextView tvConfirm;
    TextView tvCancel;
    private String title;
    private String message;
    /**
     * The default is -1 until setMaxNumber is called. Confirm refuses any count above it, so
     * callers must set it before the user confirms.
     */
    private int maxNumber = -1;

    private OnButtonClickListener positiveListener, negativeListener;

    public void setNegativeListener(OnButtonClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(OnButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public interface OnButtonClickListener {
        /**
         * number is the validated count on confirm and -1 on cancel.
         */
        void onClick(View view, int number);
    }

    public ProductRefundDialog(Context context) {
        this(context, 0);
    }

    public void setTitleText(int resourceId) {
        this.title = getContext().getString(resourceId);

    }

    public void setTitleText(String title) {
        this.title = title;

    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public ProductRefundDialog(Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_refund_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must precede the setText calls, since the view fields are null until it runs.
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tv_message.setText(message);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String s = et_number.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getContext(), "请输入退款商品数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                int intValue;
                try {
                    // parseInt throws for text that is not an integer or is beyond int range, for
                    // example "12a" or "3000000000". The catch turns that into a toast and
                    // returns.
                    intValue = Integer.parseInt(s);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An entry of "0" parses successfully but is refused here, just as empty input is.
                if (intValue == 0) {
                    Toast.makeText(getContext(), "请输入退款商品数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with maxNumber 5, entering 6 fails here and 5 passes through to the
                // listener.
                if (maxNumber < intValue) {
                    Toast.makeText(getContext(), "数量最大不能超过订单商品数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (positiveListener != null) {
                    positiveListener.onClick(view, intValue);
                    // dismiss runs only inside this branch, so confirming with no positive
                    // listener leaves the dialog open.
                    dismiss();
                }
                break;
            case com.yida.waimaibiz.R.id.tv_cancel:
                if (negativeListener != null) {
                    // -1 tells the listener that no count was chosen.
                    negativeListener.onClick(view, -1);
                }
                dismiss();
                break;
        }
    }
}
