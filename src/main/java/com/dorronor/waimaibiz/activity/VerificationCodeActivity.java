/*
 * Asks the server to send an SMS code to the mobile number given to buildIntent, then returns the
 * code the user types to the caller as the activity result. onCreate binds the views and sends the
 * first request at once. The right-hand title text repeats the same request. The confirm button
 * ends with RESULT_OK and the trimmed code, which is returned as typed and is not checked against
 * anything here.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.widget.VerifyCodeView;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * Sends an SMS code to the "mobile" extra and returns the code typed in as "code"; the right-hand
 * text sends it again.
 */
public class VerificationCodeActivity extends BaseActivity {
    ImageButton ibBack;
    TextView tvTitle;
    TextView tvRightText;
    VerifyCodeView vcCode;
    Button btConfirm;

    /**
     * The extra key "mobile" must match the key sendCode reads. If mobile is null, org.json's put
     * drops the key, and the request body goes out as an empty object.
     */
    public static Intent buildIntent(Context context, String mobile) {
        return new Intent(context, VerificationCodeActivity.class).putExtra("mobile", mobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        // bind must come after setContentView so the views exist. sendCode runs on every onCreate,
        // so a recreated activity sends another SMS.
        ButterKnife.bind(this);
        sendCode();
    }

    /**
     * Handles only the back, resend and confirm ids. Any other id falls through the switch and
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_text:
                sendCode();
                break;
            case R.id.bt_confirm:
                // Input that is only whitespace trims to empty and is rejected with a toast, so
                // the result never carries an empty code.
                String code = vcCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, R.string.请输入验证码);
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("code", code));
                finish();
                break;
        }
    }

    /**
     * Only onSuccess is overridden, so the toast appears only on success. Nothing here limits
     * repeated taps, so each tap on the right-hand text sends another request.
     */
    private void sendCode() {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", getIntent().getStringExtra("mobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("magic/sendsms", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtil.show(VerificationCodeActivity.this, R.string.请稍等);
            }
        });
    }
}
