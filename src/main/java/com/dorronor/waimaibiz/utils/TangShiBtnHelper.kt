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

    /** Lays the buttons out as WaiMaiBtnHelper does: one button 100dp wide, two at 1:2, more alike. */
    fun addToContainer(container: ViewGroup, buttonList: List<View?>) {
        val views = buttonList.filterNotNull()
        val size = views.size
        val height = dp2px(36, container.context).toInt()
        for ((index, view) in views.withIndex()) {
            val layoutParams = LinearLayout.LayoutParams(
                    if (size > 1) 0 else dp2px(100, container.context).toInt(), height)
            if (size > 1) {
                layoutParams.weight = if (index == 0 || size > 2) 1f else 2f
            }
            if (index > 0) {
                layoutParams.leftMargin = dp2px(8, container.context).toInt()
            }
            view.layoutParams = layoutParams
            container.addView(view)
        }
    }
}
