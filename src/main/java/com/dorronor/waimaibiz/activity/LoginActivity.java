/*
 * Logs a shop account in with a mobile number, a password and the JPush registration ID, and links
 * to registration and password recovery. After a login succeeds, request stores the returned Data
 * and token in Hawk, sets Api.TOKEN and the App token, resumes JPush if it was stopped, and then
 * calls requestStatus. requestStatus reads is_verify to open either MainActivity or an
 * identification web page. The two calls run in that order, since requestStatus is only reached
 * from the login success path.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {


    @BindView(R.id.et_login_user_name)
    ClearEditText etLoginUserName;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    /**
     * It is read once in initData and sent as register_id with every login from this screen.
     */
    String registrationID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        registrationID = JPushInterface.getRegistrationID(this);
    }

    @OnClick({R.id.bt_login, R.id.tv_shop,R.id.tv_forget_password})
    public void onClick(View view) {
        // One Intent is reused; each case sets only its target class, and a login tap never starts
        // it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_shop:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_login:
                String name = etLoginUserName.getText().toString().trim();
                String pwd = etLoginUserPwd.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {

                    request("biz/account/login", name, pwd);
                }

                break;
            case R.id.tv_forget_password:
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void request(String url, String name, String pwd) {

        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("mobile", name);
            mJsonObject.put("passwd", pwd);
            // register_id sends this device's push registration along with the login.
            mJsonObject.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = mJsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Only error "0" is a success; any other value just dismisses the dialog and keeps
                // the user on this screen.
                if (response.error.equals("0")) {
                    Data data = response.data;
                    // The token is stored three times: in Hawk for persistence, in the static
                    // Api.TOKEN, and in the App instance.
                    Hawk.put("user", data);
                    Hawk.put("token", data.token);
                    Api.TOKEN = data.token;

                    App.getInstance().setTOKEN(Api.TOKEN);
                    // Push is resumed only when it was stopped, so an active push service is not
                    // touched.
                    boolean pushStopped = JPushInterface.isPushStopped(getApplicationContext());
                    if (pushStopped){
                        JPushInterface.resumePush(getApplicationContext());
                    }
                 // The progress dialog was dismissed above, before this status call.
                 requestStatus("biz/shop/shop/index");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    public void requestStatus(String url) {
        JSONObject mJsonObject = new JSONObject();
        // The body is the empty JSON object "{}"; the shop is identified by the token set during
        // login.
        String json = mJsonObject.toString();
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(final BizResponse response) {
                if (response.error.equals("0")) {
                    Data data = response.data;
                    // is_verify is saved in Hawk before the branch, so later screens can read it.
                    Hawk.put("is_verify", data.is_verify);

                    // A verified shop goes to MainActivity and this screen finishes. Otherwise the
                    // identification page opens without finish, so Back returns to login.
                    if ("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(LoginActivity.this, getString(R.string.登录成功));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }

                } else {
                    // A non-zero error clears only the App token; the Hawk and Api.TOKEN copies
                    // keep the value from the login.
                    App.getInstance().setTOKEN("");
                    ProgressDialogUtil.dismiss();
                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                App.getInstance().setTOKEN("");
                ProgressDialogUtil.dismiss();
            }
        });
    }

}
