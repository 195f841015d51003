@file:JvmName("SpecificationManagerActivityKt")

package com.dorronor.waimaibiz.activity

import android.text.TextUtils
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.SpecificationInfoBean

/**
 * A spec is complete when price, name and max stock are all non-empty, while stock and packaging
 * price may be blank.
 */
fun SpecificationInfoBean.checkIntegrity(): Boolean {
    return !TextUtils.isEmpty(price) && !TextUtils.isEmpty(spec_name) && !TextUtils.isEmpty(max_sku)
}

/** A product's own spec, for a product that has no list of specs: its price, packing fee and stock. */
fun getSingleSpec(goodsInfo: GoodsInfoBean): SpecificationInfoBean = SpecificationInfoBean().apply {
    spec_name = goodsInfo.title
    price = goodsInfo.price
    package_price = goodsInfo.package_price
    sale_sku = goodsInfo.sale_sku
    max_sku = goodsInfo.max_sku
}
