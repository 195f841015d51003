/*
 * Edits the shop's notice: the text from the "info" extra is shown, and on save it is trimmed,
 * posted to the bulletin endpoint, and handed back to the caller with RESULT_OK once the server
 * reports success.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The shop's notice ("info"): edited, saved on the server and handed back. */
public class BulletinManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.店铺公告);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        EditText etInfo = findViewById(R.id.et_info);
        // A missing extra leaves the field empty.
        etInfo.setText(getIntent().getStringExtra("info"));
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            // The text is trimmed, and an empty notice is still sent.
            String info = etInfo.getText().toString().trim();
            JSONObject json = new JSONObject();
            try {
                json.put("info", info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpRequestUtil.httpRequest("biz/shop/info/bulletin", json.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ToastUtil.show(BulletinManagerActivity.this, R.string.保存成功);
                    // The saved text goes back to the caller, so it can update its display without
                    // loading the notice again.
                    setResult(RESULT_OK, new Intent().putExtra("info", info));
                    finish();
                }
            });
        });
    }
}
