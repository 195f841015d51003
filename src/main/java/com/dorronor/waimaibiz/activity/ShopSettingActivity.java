/*
 * Shop settings screen that shows verification and push statuses and opens a sub-screen for each
 * settings row. Views are bound by ButterKnife in onCreate. Shop info is fetched from
 * biz/shop/info/info on every onResume and whenever a RefreshEvent with message shop_set arrives.
 * Each successful response replaces data, verify and info, which the click handler passes on to
 * the screens it opens. EventBus registration in initData is paired with unregistration in
 * onDestroy.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Verify;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseActivity {
    //使用butterknife绑定控件
    @BindView(com.yida.waimaibiz.R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.tv_business_status)
    TextView tvBusinessStatus;
    @BindView(R.id.tv_catering_status)
    TextView tvCateringStatus;
    @BindView(R.id.tv_bank_status)
    TextView tvBankStatus;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_push)
    TextView tvPush;

    /**
     * Latest shop info response, null until the first request succeeds. verify and info are taken
     * from it, and info may also be replaced by the bulletin screen's result.
     */
    private Data data;
    private Verify verify;
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        // Must follow setContentView, because binding looks up views in the layout just set.
        ButterKnife.bind(this);         //绑定控件 只需要在类中加上这个 并传入当前类即可
        initData();
    }

    private void initData() {
        // Registration lets onEventMainThread receive RefreshEvent posts until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        titleName.setText(R.string.店铺设置);
    }

    @OnClick({com.yida.waimaibiz.R.id.title_back, R.id.ll_verify_identity, R.id.ll_business_license, R.id.ll_catering_license, R.id.ll_bank_setting, R.id.ll_album, R.id.ll_bulletin, R.id.ll_address,R.id.tv_push})
    public void onClick(View view) {
        // A fresh intent and bundle are built on each click, but the back and address branches do
        // not use them as built.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.title_back:
                finish();
                break;
            case R.id.ll_verify_identity:
                intent.setClass(ShopSettingActivity.this, IdentityVerifyActivity.class);
                // verify is whatever the last response held, so before the first successful
                // request the verification screens receive null.
                bundle.putSerializable("verify", verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_business_license:
                intent.setClass(ShopSettingActivity.this, BusinessLicenseActivity.class);
                bundle.putSerializable("verify", verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_catering_license:
                intent.setClass(ShopSettingActivity.this, CateringLicenseActivity.class);
                bundle.putSerializable("verify", verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_bank_setting:
                intent.setClass(ShopSettingActivity.this, SetBankActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_album:
                intent.setClass(ShopSettingActivity.this, EviAlbumActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_bulletin:
                intent.setClass(ShopSettingActivity.this, BulletinManagerActivity.class);
                intent.putExtra("info", info);
                // Request code 101 is the one onActivityResult checks before taking the edited
                // bulletin text.
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_address:
                intent = new Intent(ShopSettingActivity.this, SetAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_push:
                // The push row does nothing until data has loaded and carries a non-empty url.
                if(data!=null&&!TextUtils.isEmpty(data.url)){
                    intent = new Intent(ShopSettingActivity.this,IdentifyWebViewActivity.class);
                    intent.putExtra("url",data.url);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //先请求一次数据
        requestData("biz/shop/info/info");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so this text holds only until the request started
        // in onResume succeeds and replaces it with data.info.
        if (resultCode == RESULT_OK && requestCode == 101) {
            info = data.getStringExtra("info");
        }

    }

    public void requestData(String url) {              //请求网络数据
        // The request body is an empty JSON object, "{}".
        String json = new JSONObject().toString();
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse result) {
                ProgressDialogUtil.dismiss();       //网络请求成功，取消进度条

                data = result.data;
                verify = data.verify;           //初始化各个变量
                info = data.info;
                // An is_push value of "1" shows 已开启. Any other value, including null, shows 未开启.
                tvPush.setText("1".equals(data.is_push)?R.string.已开启:R.string.未开启);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure, the earlier data, verify and info are kept.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the shop_set message triggers a refresh, and other RefreshEvent messages are
        // ignored here.
        if (event.getmMsg().equals("shop_set")) {       //刷新页面
            requestData("biz/shop/info/info");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
