/*
 * Collects a mobile number and a password, then hands the mobile to VerificationCodeActivity and
 * waits for its result. When that returns OK, the code from its "code" extra is sent with both
 * fields to the route from getRoute. On success the server's message is shown, the mobile and
 * password are stored with Hawk and the screen closes. getTitleRes and getRoute are protected and
 * non-final, so a subclass can run the same flow with another title and endpoint.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a shop account: the mobile and a password, confirmed by the SMS code sent to that mobile.
 */
public class RegisterActivity extends BaseActivity {
    private static final int REQUEST_CODE = 1;
    private EditText etMobile;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.title_name)).setText(getTitleRes());
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            // Both fields are trimmed before the check, so spaces alone count as empty.
            if (TextUtils.isEmpty(mobile()) || TextUtils.isEmpty(password())) {
                ToastUtil.show(this, R.string.请将信息补充完整);
                return;
            }
            // Only the mobile goes to the code screen; the password stays in its field and is read
            // again when the result returns.
            startActivityForResult(VerificationCodeActivity.buildIntent(this, mobile()), REQUEST_CODE);
        });
    }

    /**
     * Overridable together with getRoute to reuse the screen.
     */
    protected int getTitleRes() {
        return R.string.注册;
    }

    protected String getRoute() {
        return "biz/account/register";
    }

    private String mobile() {
        return etMobile.getText().toString().trim();
    }

    private String password() {
        return etPassword.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK) {
            return;
        }
        // Mobile and password are read from the fields again here, trimmed, at the moment the code
        // comes back.
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile());
            json.put("passwd", password());
            // The verification code arrives under "code" in the returned intent.
            json.put("sms_code", data.getStringExtra("code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(getRoute(), json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtil.show(RegisterActivity.this, response.message);
                // The credentials are stored only after the server accepts the request.
                Hawk.put("mobile", mobile());
                Hawk.put("password", password());
                finish();
            }
        });
    }
}
