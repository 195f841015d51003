/*
 * Turns a map of button flags into styled buttons and lays them out in one row. getButtonList
 * walks the fixed btnOrder table and keeps each entry whose flag is "1". buildButton turns each
 * kept config into a centred TextView tagged with its key. addToContainer sizes those views and
 * appends them to a container. Display order always comes from btnOrder, and a subclass can
 * replace that table because it is open.
 */
package com.dorronor.waimaibiz.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorronor.waimaibiz.R

open class WaiMaiBtnHelper {

    /**
     *    [key, value]
     *    key:监听索引值， value：按钮配置数据
     */
    protected open val btnOrder = LinkedHashMap<String, ButtonConfig>().apply {
        // LinkedHashMap keeps insertion order, so the negative-style buttons (grey text) are
        // listed before the positive-style ones (white text). The map key repeats
        // ButtonConfig.key, and that key later becomes the view tag.
        this["cancel"] = ButtonConfig("cancel", R.drawable.bg_btn_negative_shape, R.string.取消订单, R.color.color_666666)
        this["refuse"] = ButtonConfig("refuse", R.drawable.bg_btn_negative_shape, R.string.拒绝退款, R.color.color_666666)
        this["seeComment"] = ButtonConfig("seeComment", R.drawable.bg_btn_negative_shape, R.string.查看评论, R.color.color_666666)
        this["jiedan"] = ButtonConfig("jiedan", R.drawable.bg_btn_positive_shape, R.string.接单, android.R.color.white)
        this["makeProduct"] = ButtonConfig("makeProduct", R.drawable.bg_btn_positive_shape, R.string.准备出餐, android.R.color.white)
        this["thirdpei"] = ButtonConfig("thirdpei", R.drawable.bg_btn_positive_shape, R.string.三方送, android.R.color.white)
        this["setpei"] = ButtonConfig("setpei", R.drawable.bg_btn_positive_shape, R.string.自己送, android.R.color.white)
        this["replyCui"] = ButtonConfig("replyCui", R.drawable.bg_btn_positive_shape, R.string.回复催单, android.R.color.white)
        this["delivered"] = ButtonConfig("delivered", R.drawable.bg_btn_positive_shape, R.string.确认送达, android.R.color.white)
        this["setSpend"] = ButtonConfig("setSpend", R.drawable.bg_btn_positive_shape, R.string.验证核销, android.R.color.white)
        this["agree"] = ButtonConfig("agree", R.drawable.bg_btn_positive_shape, R.string.同意退款, android.R.color.white)
        this["replyComment"] = ButtonConfig("replyComment", R.drawable.bg_btn_positive_shape, R.string.回复评论, android.R.color.white)
        this["chucan"] = ButtonConfig("chucan", R.drawable.bg_btn_positive_shape, R.string.出餐, android.R.color.white)
        this["thirdlog"] = ButtonConfig("thirdlog", R.drawable.bg_btn_positive_shape, R.string.发单日志, android.R.color.white)
        this["thirdcancel"] = ButtonConfig("thirdcancel", R.drawable.bg_btn_positive_shape, R.string.取消发单, android.R.color.white)
    }

    /**
     * 解析出需要显示的按钮list
     */
    fun getButtonList(showButtons: HashMap<String, String>?): ArrayList<ButtonConfig> {
        val list = arrayListOf<ButtonConfig>()
        // A null map gives an empty list rather than an error.
        if (showButtons != null) {
            for ((key, value) in btnOrder) {
                // Only the exact string "1" shows a button, and keys missing from btnOrder are
                // ignored. For example, {"jiedan":"1","cancel":"1","setpei":"0"} yields [cancel,
                // jiedan]: order follows btnOrder, not the input map.
                if ("1" == showButtons[key]) {
                    list.add(value)
                }
            }
        }
        return list
    }

    /**
     * 构建按钮
     */
    fun buildButton(context: Context, buttonConfig: ButtonConfig): View {
        return TextView(context).apply {
            this.gravity = Gravity.CENTER
            this.setTextColor(ContextCompat.getColor(context, buttonConfig.textColor))
            this.setBackgroundResource(buttonConfig.backGround)
            this.setText(buttonConfig.text)
            // The key is stored as the tag so a caller can tell from view.tag which action a
            // button stands for.
            this.tag = buttonConfig.key
        }
    }


    /**
     * 添加按钮到容器
     */
    fun addToContainer(container: ViewGroup, buttonList: List<View?>) {
        // Nulls are dropped before counting, so size and index refer only to real views.
        val views = buttonList.filterNotNull()
        val size = views.size
        val height = dp2px(36, container.context)
        for ((index, view) in views.withIndex()) {
            val layoutParams = LinearLayout.LayoutParams(
                    if (size > 1) 0 else dp2px(100, container.context).toInt(),
                    height.toInt())
            if (size > 1) {
                if (index == 0) {
                    layoutParams.weight = 1f
                } else {
                    // With two buttons the weights are 1 and 2, so the first gets one third and
                    // the second two thirds of the width left after the 8dp gap. With three or
                    // more, every weight is 1 and they split the row equally.
                    layoutParams.weight = (if (size > 2) 1f else 2f)
                    // Every button except the first gets an 8dp gap on its left.
                    layoutParams.leftMargin = dp2px(8, container.context).toInt()
                }
            }
            view.layoutParams = layoutParams
            // Views are appended after any children the container already holds.
            container.addView(view)
        }
    }
}
