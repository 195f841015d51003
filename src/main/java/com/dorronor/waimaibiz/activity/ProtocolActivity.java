/*
 * Shows the privacy policy before first use and records the merchant's choice. A view model
 * supplies protocol data; each emission stores three values in Api's static fields and loads the
 * privacy-policy address into the WebView. Confirming marks the first entry as done in Hawk,
 * initialises the third-party libraries and moves on to the login screen, while cancelling just
 * closes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.MyProtocolViewModel;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.orhanobut.hawk.Hawk;

public class ProtocolActivity extends BaseActivity {
    TextView pTitle;
    WebView pContent;
    TextView bConfirm;
    TextView bCancel;

    private static final String TAG = "protocol";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        pTitle.setText("示例商户隐私政策");
        initData();
    }

    private void initData() {
        MyProtocolViewModel viewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // LiveData calls this each time the content changes while the activity is active, so the
        // WebView reloads on every update.
        viewModel.getContent().observe(this,model -> {
            Log.d(TAG, "initData: 数据发生变化了... " +  model.getPrivacy_protocol());
            Api.privacy_protocol = model.getPrivacy_protocol();
            Api.privacy_policy = model.getPrivacy_policy();
            Api.protocol = model.getProtocol();
            pContent.loadUrl(Api.privacy_policy);
        });

    }

    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.b_cancel:
                finish();
                break;
            case R.id.b_confirm:
                // The flag is stored before the libraries start and the login screen opens; cancel
                // never writes it.
                Hawk.put("is_first_enter", false);//false代表第二次进入
                CommonUtilsKt.initThirdLibrary(getApplication());
                intent.setClass(this, NewLoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
