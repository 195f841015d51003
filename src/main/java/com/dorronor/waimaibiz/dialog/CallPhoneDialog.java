/*
 * Offers a bottom sheet to call the customer and, when a rider number is present, the rider. A tap
 * opens the phone's dialer with that number and closes the sheet. Numbers must be set with
 * setPhonenum before the first show, because onCreate reads them once to set the visibility and
 * button texts. A subclass reuses the sheet by passing no rider and relabelling the customer
 * button.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

/** Calls the customer, or the rider when the order has one, from a sheet at the screen's foot. */
public class CallPhoneDialog extends Dialog {
    TextView btRider;
    View vDivider;
    TextView btCallCustomer;
    TextView btCancle;
    private String riderPhone;
    String customerPhone;

    public CallPhoneDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    /** The rider's number may be null: then only the customer can be called. */
    public void setPhonenum(String riderPhone, String customerPhone) {
        this.riderPhone = riderPhone;
        this.customerPhone = customerPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_phone);
        // Full width and wrap height, and the next line pins it to the bottom edge so it sits like
        // a sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        // An empty or null rider number hides both the rider button and its divider.
        boolean hasRider = !TextUtils.isEmpty(riderPhone);
        btRider.setVisibility(hasRider ? View.VISIBLE : View.GONE);
        vDivider.setVisibility(hasRider ? View.VISIBLE : View.GONE);
        btRider.setText(getContext().getString(R.string.呼叫骑手format, riderPhone));
        btCallCustomer.setText(getContext().getString(R.string.呼叫顾客format, customerPhone));
    }

    /**
     * Any other button, such as cancel, only closes the sheet.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_rider:
                dial(riderPhone);
                break;
            case R.id.bt_call_customer:
                dial(customerPhone);
                break;
        }
        dismiss();
    }

    private void dial(String phone) {
        // ACTION_DIAL only fills in the dialer, and the user still presses call, so no call
        // permission is needed.
        getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
