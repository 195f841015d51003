/*
 * Lets the shop answer a customer's reminder on an order: three tappable phrases from a string
 * array are copied into the reply field, which can also be typed in freely. Confirm sends the
 * trimmed reply with the "order_id" extra to the reply endpoint, then shows the server's message
 * and closes.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers a customer's reminder of an order (extra "order_id"): a ready phrase or own words. */
public class ReplyReminderActivity extends BaseActivity {
    private EditText etReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_reminder);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.title_name)).setText(R.string.回复催单);
        findViewById(com.yida.waimaibiz.R.id.title_back).setOnClickListener(v -> finish());
        etReply = findViewById(R.id.et_reply);
        // The array needs at least three entries, one per phrase view below.
        String[] phrases = getResources().getStringArray(R.array.reply_cui_list);
        int[] ids = {R.id.tv_reply1, R.id.tv_reply2, R.id.tv_reply3};
        for (int i = 0; i < ids.length; i++) {
            TextView phrase = findViewById(ids[i]);
            phrase.setText(phrases[i]);
            // Tapping a phrase replaces the field's text rather than adding to it.
            phrase.setOnClickListener(v -> etReply.setText(phrase.getText()));
        }
        findViewById(R.id.bt_confirm).setOnClickListener(v -> reply());
    }

    private void reply() {
        String reply = etReply.getText().toString().trim();
        // A reply of only spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(reply)) {
            ToastUtil.show(this, R.string.请输入回复内容);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The order id is taken straight from the launching intent.
            json.put("order_id", getIntent().getStringExtra("order_id"));
            json.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/waimai/order/reply_cui", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtil.show(ReplyReminderActivity.this, response.message);
                finish();
            }
        });
    }
}
