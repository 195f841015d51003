package com.dorronor.waimaibiz.activity;

import com.dorronor.waimaibiz.R;

/** Sets a new password for the mobile's account, confirmed by the SMS code sent to it. */
public class ForgetPasswordActivity extends RegisterActivity {
    @Override
    protected int getTitleRes() {
        return R.string.忘记密码;
    }

    /**
     * The same form as registration; only the title and the server route differ.
     */
    @Override
    protected String getRoute() {
        return "biz/account/forget_passwd";
    }
}
