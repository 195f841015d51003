package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.viewmodel.WaiMaiOrderViewModel;

/**
 * Scans a pickup or coupon code and checks it. The camera's code reader is a device this app can't
 * have here: its stand-in is the field the code is typed into, read when "confirm" is pressed.
 */
public class ScanOrderActivity extends BaseActivity {
    private WaiMaiOrderViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_order);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.title_name)).setText(R.string.扫码核销);
        findViewById(com.yida.waimaibiz.R.id.title_back).setOnClickListener(v -> finish());
        viewModel = CommonUtilsKt.obtainViewModel(this, WaiMaiOrderViewModel.class);
        // Observed before any request is made, so the result of a check always reaches here; it
        // opens the order details and closes this screen.
        viewModel.getVerifyCodeResult().observe(this, data -> {
            startActivity(new Intent(this, WaimaiResumeActivity.class).putExtra("data", data));
            finish();
        });
        EditText code = findViewById(R.id.et_code);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            // An empty code after trimming shows a toast and sends nothing.
            if (text.isEmpty()) {
                ToastUtil.show(this, R.string.核销码不能为空);
            } else {
                // The check's result comes back through the observer above, not here.
                viewModel.requestVerifyCode(text, this);
            }
        });
    }
}
