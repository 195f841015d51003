package com.dorronor.waimaibiz.utils

import com.dorronor.waimaibiz.R

/**
 * The dine-in twin of WaiMaiBtnHelper: a dine-in order's server button flags made into buttons,
 * built and laid out in a row as the takeaway ones are.
 */
class TangShiBtnHelper : WaiMaiBtnHelper() {

    /**
     * A LinkedHashMap keeps insertion order, so these are walked as cancel, jie, then pay; moving
     * a line changes that order.
     */
    override val btnOrder = LinkedHashMap<String, ButtonConfig>().apply {
        this["cancel"] = ButtonConfig("cancel", R.drawable.bg_btn_negative_shape, R.string.取消订单, R.color.color_666666)
        this["jie"] = ButtonConfig("jie", R.drawable.bg_btn_positive_shape, R.string.接单, android.R.color.white)
        this["pay"] = ButtonConfig("pay", R.drawable.bg_btn_positive_shape, R.string.确认支付, android.R.color.white)
    }
}
