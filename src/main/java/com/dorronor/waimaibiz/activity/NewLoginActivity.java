/*
 * Runs the merchant login screen: it refills stored credentials, checks the input and the
 * agreement checkbox, and posts the login. It then queries the shop's verification state to choose
 * the next screen. Clicks arrive through onViewClicked from the view binder. A successful request
 * stores the token and credentials in Hawk and in the shared Api and App state before it chains
 * into requestStatus. The protocol links come from a view model that fills static Api fields,
 * which the protocol and privacy clicks read later.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.MyProtocolViewModel;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {
    private static final String TAG = "NewLoginActivity";
    ClearEditText cetPhone;
    RelativeLayout rlPhone;
    EditText cetPasswd;
    ImageView ivExpress;
    RelativeLayout rlPasswd;
    Button btnLogin;
    TextView tvForgetPwd;
    TextView tvEnter;
    TextView pProtocol;
    TextView pYinsi;
    CheckBox cbCheck;
    private Data data;
    /**
     * True while the password is shown as plain text. The eye icon toggles it, and ivExpress's
     * selected state mirrors it.
     */
    private boolean isExpress = false;
    /**
     * Set in onCreate and used by the Toasts and the anonymous network callbacks as their Context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // bind must follow setContentView because the views are looked up in the inflated layout;
        // every view field above stays null until then.
        ButterKnife.bind(this);
        mContext = this;

        //获取注册协议、隐私协议、隐私政策
        MyProtocolViewModel myProtocolViewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // With this activity as the lifecycle owner, updates arrive only while it is active. Each
        // update is copied into static Api fields for the link clicks. Until the first update
        // arrives, those fields keep whatever they held before, and a link click passes that value
        // as the url.
        myProtocolViewModel.getContent().observe(this, protocolModel -> {
            Log.d(TAG, "initData: 数据发生变化了... " + protocolModel.getPrivacy_protocol());
            Api.privacy_protocol = protocolModel.getPrivacy_protocol();
            Api.privacy_policy = protocolModel.getPrivacy_policy();
            Api.protocol = protocolModel.getProtocol();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values saved by an earlier successful login refill the fields
        // each time the screen returns to the front. A missing or empty value leaves its field
        // unchanged.
        String mobile = (String) Hawk.get("mobile");
        String password = (String) Hawk.get("password");
        if (!TextUtils.isEmpty(mobile)) {
            cetPhone.setText(mobile);
        }
        if (!TextUtils.isEmpty(password)) {
            cetPasswd.setText(password);
        }
    }

    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // One Intent is created up front; only the navigation branches use it.
        switch (view.getId()) {
            case R.id.btn_login:
                // Trimming makes input such as "  " count as empty, so the check below rejects it;
                // the trimmed values are the ones sent.
                String mobile = cetPhone.getText().toString().trim();
                String passwd = cetPasswd.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(passwd)) {
                    Toast.makeText(mContext, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The agreement check runs only after both fields are non-empty, so an empty form
                // shows the empty-fields toast first.
                if (!cbCheck.isChecked()) {
                    Toast.makeText(mContext, "请先同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                request("biz/account/login", mobile, passwd);
                break;
            case R.id.iv_express:
                // Switches between a masked variation and a visible variation of the password
                // input type. Both keep TYPE_CLASS_TEXT because a variation only applies within
                // its class.
                if (isExpress) {
                    ivExpress.setSelected(false);
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isExpress = false;
                } else {
                    ivExpress.setSelected(true);
                    isExpress = true;
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.tv_forget_pwd:
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            // Both links open the same web activity with a different url extra, read from the
            // fields the protocol observer fills.
            case R.id.p_protocol:
                intent.setClass(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.p_yinsi:
                intent.setClass(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a JSON body from mobile, passwd and the push registration id, shows a progress dialog
     * and posts the body to api. On error "0" it saves the user and credentials, updates the push
     * alias and tags, publishes the token and calls requestStatus. Any other reply, or a failure,
     * only dismisses the dialog.
     */
    public void request(String api, final String mobile, final String passwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", passwd);
            jsonObject.put("register_id", Api.REGISTRATION_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Only error "0" counts as success; any other value leaves the screen as it is,
                // with the dialog already dismissed.
                if (bizResponse.error.equals("0")) {
                    Data data = bizResponse.data;
                    Hawk.put("user", data);
                    Hawk.put("mobile", mobile);
                    Hawk.put("password", passwd);
                    Hawk.put("token", data.token);
                    // Alias and tags are set only when the reply carries a shop id. The alias is
                    // the shop id, and the tags add login_on and remove login_off. Each call takes
                    // its own number from the shared Api.sequence counter, which is incremented
                    // after use. If it starts at 5, the three calls use 5, 6 and 7 and leave it at
                    // 8.
                    if (!TextUtils.isEmpty(data.shop_id)) {
                        JPushInterface.setAlias(NewLoginActivity.this, Api.sequence++, data.shop_id);
                        Set<String> tagsToAdd = new HashSet<>();
                        tagsToAdd.add("login_on");
                        JPushInterface.addTags(NewLoginActivity.this, Api.sequence++, tagsToAdd);
                        Set<String> tagsToDelete = new HashSet<>();
                        tagsToDelete.add("login_off");
                        JPushInterface.deleteTags(NewLoginActivity.this, Api.sequence++, tagsToDelete);
                    }
                    // The token is written to both Api.TOKEN and the App singleton before
                    // requestStatus is called.
                    Api.TOKEN = data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    // Push is resumed only if it is currently stopped; otherwise nothing changes.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    requestStatus("biz/shop/shop/index");
                }

            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * 检测店铺信息
     */
    public void requestStatus(String api) {
        // Posts an empty JSON object. On error "0" it stores is_verify and tmpl_type in Hawk and
        // branches on is_verify. A value of "1" opens MainActivity and finishes this screen. Any
        // other value opens the identify web page and leaves this screen on the back stack.
        HttpRequestUtil.httpRequest(api, new JSONObject().toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                if (bizResponse.error.equals("0")) {
                    Data data = bizResponse.data;
                    Hawk.put("is_verify", data.is_verify);
                    Hawk.put("tmpl_type", data.tmpl_type);
                    // Putting the literal first means a null is_verify falls into the else branch
                    // instead of throwing.
                    if ("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getString(R.string.登录成功));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }
                } else {
                    // A rejected status check, like a network failure below, clears the token held
                    // by App and dismisses the dialog.
                    App.getInstance().setTOKEN("");
                    ProgressDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                App.getInstance().setTOKEN("");
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
