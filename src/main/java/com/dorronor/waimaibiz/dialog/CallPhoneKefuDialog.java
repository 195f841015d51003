package com.dorronor.waimaibiz.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dorronor.waimaibiz.R;

/** Calls the platform's customer service: the call sheet with no rider, its call line for the service. */
public class CallPhoneKefuDialog extends CallPhoneDialog {

    public CallPhoneKefuDialog(Context context) {
        super(context);
    }

    public void setPhonenum(String kefuPhone) {
        // A null rider number hides the rider button and divider in the base onCreate.
        setPhonenum(null, kefuPhone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so this label replaces the customer one.
        btCallCustomer.setText(getContext().getString(R.string.呼叫客服format, customerPhone));
    }
}
