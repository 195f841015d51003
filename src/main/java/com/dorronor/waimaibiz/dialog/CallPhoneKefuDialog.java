package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

/** Calls the platform's customer service, from a sheet at the screen's foot. */
public class CallPhoneKefuDialog extends Dialog {
    TextView btRider;
    View vDivider;
    TextView btCallCustomer;
    TextView btCancle;
    private String kefuPhone;

    public CallPhoneKefuDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    public void setPhonenum(String kefuPhone) {
        this.kefuPhone = kefuPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_phone);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        btRider.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
        btCallCustomer.setText(getContext().getString(R.string.呼叫客服format, kefuPhone));
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_call_customer) {
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefuPhone)));
        }
        dismiss();
    }
}
