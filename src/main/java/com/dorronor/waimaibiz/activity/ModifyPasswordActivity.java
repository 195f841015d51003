/*
 * Lets a user change the account password with an SMS verification code sent to the phone passed
 * in the launching intent. onCreate binds the views and shows the masked number. The obtain-code
 * button validates the phone, starts the TimeCount and requests an SMS. When the server answers
 * sms_code "1", an image-code popup is shown through mHandel, and its entry is stored and sent
 * with a repeat SMS request. Confirm posts the code and new password to the update endpoint and
 * closes the screen on success.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ImageCodeUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.TimeCount;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Holds the image code last entered in the popup; once it is set, every later SMS request
     * includes it as img_code.
     */
    private String ImageCodes;
    TextView titleName;
    EditText etVerifyCode;
    Button btObtainCode;
    EditText etLoginUserPwd;
    TextView tvPhone;

    private String userPhone;
    /**
     * Built once in initView with 60000 and 1000 ms and the obtain-code button; started each time
     * a valid phone passes sendVerifyCode.
     */
    private TimeCount time;

    /**
     * Returns null instead of an intent when phone is null or empty, so callers must check before
     * starting the activity.
     */
    public static Intent buildIntent(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) return null;
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initView();
    }
    /**
     * The SMS callback sends what = 1 here so the image-code popup is built on this handler's
     * thread. Created without a Looper argument, the handler uses the looper of the thread that
     * constructs the activity.
     */
    private Handler mHandel = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                showImagePupwindows();
            }
        }
    };
    private void initView() {
        titleName.setText(R.string.修改密码);
        userPhone = getIntent().getStringExtra("phone");
        String phone = null;
        // Masks characters 4 to 7: 12345678901 becomes 123 + **** + 8901. For a null number, or
        // one of seven or fewer characters, phone stays null and that null is what gets formatted.
        if (userPhone != null && userPhone.length() > 7) {
            phone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
        }
        tvPhone.setText(getString(R.string.验证码将发送到手机format, phone));
        time = new TimeCount(60000, 1000, btObtainCode,this);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == com.yida.waimaibiz.R.id.title_back) {
            finish();
        } else if (id == R.id.bt_obtain_code) {
            sendVerifyCode();
        } else if (id == R.id.bt_confirm) {
            String code = etVerifyCode.getText().toString().trim();
            String passWord = etLoginUserPwd.getText().toString().trim();
            // Inputs are trimmed, and all three values must be non-empty; otherwise only a toast
            // appears and nothing is sent.
            if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(passWord))
                requestData("biz/shop/shop/updatepasswd", userPhone, code, passWord);
            else
                ToastUtil.show(this, getString(R.string.请将信息补充完整));
        }
    }

    /*
     <---------------------------------------请求 验证码--------------------------------------->
     */
    private void sendVerifyCode() {
        // Emptiness is checked before format, so an empty number gets its own message rather than
        // the length one.
        if (TextUtils.isEmpty(userPhone))
            ToastUtil.show(this, getString(R.string.手机号为空));
        else if (!Utils.isMobileNumber(userPhone))
            ToastUtil.show(this, getString(R.string.手机号长度为11位));
        else {
            // The countdown starts before the request is sent, so it runs even when the request
            // later fails.
            time.start();
            sendSMS("magic/sendsms",userPhone);
        }
    }

    /*
    <------------------------------------------用户修改密码--------------------------------------------->
     */
    public void requestData(String url, String username, String code, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sms_code", code);
            jsonObject.put("new_passwd", pwd);
        } catch (JSONException e) {
            // A put failure is only logged; the request still goes out with whatever fields were
            // added.
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();

        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, jsonStr, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse bizResponse) {
                // Success shows the toast and closes the screen without reading bizResponse; the
                // progress dialog is dismissed on both paths.
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ModifyPasswordActivity.this, getString(R.string.修改成功));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only closes the dialog, and the user sees no message.
                ProgressDialogUtil.dismiss();
            }

        });
    }

    public void sendSMS(String url, String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            // img_code is added only after the popup has supplied a code.
            if(!TextUtils.isEmpty(ImageCodes))
                jsonObject.put("img_code", ImageCodes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();

        HttpRequestUtil.httpRequest(url, jsonStr, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse bizResponse) {
                // An error of "0" with sms_code "1" leads to the image-code popup, any other
                // sms_code shows the wait toast, and a non-zero error shows the server's message.
                if (bizResponse.error.equals("0")) {
                    if(bizResponse.data.sms_code.equals("1")){
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandel.sendMessage(message);
                    }else {
                        ToastUtil.show(ModifyPasswordActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(ModifyPasswordActivity.this, bizResponse.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(ModifyPasswordActivity.this, "网络异常！");
            }
        });

    }

    private void showImagePupwindows() {
        // The callback stores the entered code before repeating the SMS request, so that request
        // and any later one carry img_code.
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String imgcode) {
                ImageCodes = imgcode;
                sendSMS("magic/sendsms",userPhone);
            }
        });
        // The popup is anchored to the view with id layout in this screen's content.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

}
