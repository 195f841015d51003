package com.dorronor.waimaibiz.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorronor.waimaibiz.R

/**
 * The dine-in twin of WaiMaiBtnHelper: turns a dine-in order's server button flags into buttons
 * and lays them out in a row.
 */
class TangShiBtnHelper {

    private val btnOrder = LinkedHashMap<String, ButtonConfig>().apply {
        this["cancel"] = ButtonConfig("cancel", R.drawable.bg_btn_negative_shape, R.string.取消订单, R.color.color_666666)
        this["jie"] = ButtonConfig("jie", R.drawable.bg_btn_positive_shape, R.string.接单, android.R.color.white)
        this["pay"] = ButtonConfig("pay", R.drawable.bg_btn_positive_shape, R.string.确认支付, android.R.color.white)
    }

    fun getButtonList(showButtons: HashMap<String, String>?): ArrayList<ButtonConfig> {
        val list = arrayListOf<ButtonConfig>()
        if (showButtons != null) {
            for ((key, value) in btnOrder) {
                if ("1" == showButtons[key]) {
                    list.add(value)
                }
            }
        }
        return list
    }

    fun buildButton(context: Context, buttonConfig: ButtonConfig): View {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, buttonConfig.textColor))
            setBackgroundResource(buttonConfig.backGround)
            setText(buttonConfig.text)
            tag = buttonConfig.key
        }
    }

    fun addToContainer(container: ViewGroup, buttonList: List<View?>) {
        val height = dp2px(36, container.context).toInt()
        for ((index, view) in buttonList.filterNotNull().withIndex()) {
            val layoutParams = LinearLayout.LayoutParams(0, height, 1f)
            if (index > 0) {
                layoutParams.leftMargin = dp2px(8, container.context).toInt()
            }
            view.layoutParams = layoutParams
            container.addView(view)
        }
    }
}
