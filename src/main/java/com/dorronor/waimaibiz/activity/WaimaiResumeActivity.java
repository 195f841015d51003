/*
 * Shows the outcome of a code check passed in as the serializable "data" extra: its title, code,
 * money, order id and server message, each in its own text view. The title bar views come from the
 * com.yida.waimaibiz package's R. The back view finishes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;

/** The result of checking a pickup or coupon code (extra "data"): what it was for and its worth. */
public class WaimaiResumeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_resume);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.title_name)).setText(R.string.核销结果);
        findViewById(com.yida.waimaibiz.R.id.title_back).setOnClickListener(v -> finish());
        // Without the extra, only the title bar is filled and the other views keep their layout
        // defaults.
        Data data = (Data) getIntent().getSerializableExtra("data");
        if (data == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(data.title);
        ((TextView) findViewById(R.id.tv_code)).setText(getString(R.string.核销码format, data.code));
        ((TextView) findViewById(R.id.tv_money)).setText(NumberFormatUtils.getInstance().format(data.money));
        ((TextView) findViewById(R.id.tv_order_id)).setText(getString(R.string.单号format, data.order_id));
        ((TextView) findViewById(R.id.tv_status)).setText(data.msg);
    }
}
