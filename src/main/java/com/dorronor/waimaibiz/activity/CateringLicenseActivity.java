package com.dorronor.waimaibiz.activity;

import com.biz.httputils.mode.Verify;
import com.dorronor.waimaibiz.R;

/** The shop's catering licence as the verification ("verify") holds it, and whether it passed. */
public class CateringLicenseActivity extends BusinessLicenseActivity {
    @Override
    protected int title() {
        return R.string.餐饮许可证;
    }

    /**
     * Only the photo differs; the passed status comes from the same verify field as the business
     * licence.
     */
    @Override
    protected String photo(Verify verify) {
        return verify.catering_photo;
    }
}
