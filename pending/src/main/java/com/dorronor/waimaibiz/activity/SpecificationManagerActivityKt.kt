@file:JvmName("SpecificationManagerActivityKt")

package com.dorronor.waimaibiz.activity

import android.text.TextUtils
import com.dorronor.waimaibiz.model.SpecificationInfoBean

/**
 * A spec is complete when price, name and max stock are all non-empty, while stock and packaging
 * price may be blank.
 */
fun SpecificationInfoBean.checkIntegrity(): Boolean {
    return !TextUtils.isEmpty(price) && !TextUtils.isEmpty(spec_name) && !TextUtils.isEmpty(max_sku)
}
