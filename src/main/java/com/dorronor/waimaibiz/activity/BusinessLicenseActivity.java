/*
 * Shows one licence photo and its verification status from the Verify object passed in the
 * "verify" extra. Subclasses choose which licence by overriding title() and photo(), which
 * onCreate calls once each: one for the title bar, one for the image.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.biz.httputils.mode.Verify;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.Utils;

/** The shop's business licence as the verification ("verify") holds it, and whether it passed. */
public class BusinessLicenseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ((TextView) findViewById(R.id.title_name)).setText(title());
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        Verify verify = (Verify) getIntent().getSerializableExtra("verify");
        ((TextView) findViewById(R.id.tv_status)).setText("1".equals(verify.verify) ? R.string.认证通过 : R.string.未认证);
        Utils.setImg(this, findViewById(R.id.iv_license), photo(verify) + "");
    }

    protected int title() {
        return R.string.营业执照;
    }

    protected String photo(Verify verify) {
        return verify.business_photo;
    }
}
