package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorronor.waimaibiz.model.Api;
import com.orhanobut.hawk.Hawk;

/**
 * The start: the privacy agreement on the first run, then login, or the main screen while a
 * session is kept.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        // With no flag stored this counts as the first run.
        if (Hawk.get("is_first_enter", true)) {
            next = ProtocolActivity.class;
        } else if (TextUtils.isEmpty(Api.TOKEN)) {
            next = NewLoginActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finished so back doesn't return to this screen.
        finish();
    }
}
