/*
 * updateData keeps a server Item, parses its status and rebuilds the operations list from the
 * item's show_btn flags, in the order cancel, refuse, add tip, agree. Each operation calls act,
 * either directly or after a dialog has collected a reply or a tip. act posts the route with the
 * order id. When the request succeeds, it shows the server's message and runs the success
 * listener.
 */
package com.dorronor.waimaibiz.utils

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.listener.HttpRequestCallback
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.Item
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.dialog.AddTipDialog
import com.dorronor.waimaibiz.dialog.EditDialog
import org.json.JSONObject

/**
 * The state of one of the shop's own delivery orders and what can be done with it now: its status
 * code as the server gives it, and the buttons its server flags allow (cancel, add a tip, agree to
 * or refuse a refund), each acting on the order.
 */
class SanfangOrderStatusHolder(private val context: Context) {

    class OrderOperation(val operationTextRes: Int, val textColor: Int, val backgroundRes: Int,
                         val listener: View.OnClickListener)

    /**
     * Stays 0 until the first updateData.
     */
    var currentStatus = 0
        private set
    val operations = ArrayList<OrderOperation>()
    private var item: Item? = null
    private var onOperationSuccess: (() -> Unit)? = null

    fun setOnOperationSuccessListener(listener: () -> Unit) {
        onOperationSuccess = listener
    }

    fun updateData(item: Item) {
        this.item = item
        currentStatus = Utils.parseInt(item.order_status)
        operations.clear()
        // Without show_btn the list stays empty after the clear, so an earlier order's buttons do
        // not linger.
        val buttons = item.show_btn ?: return
        // Only the exact text "1" turns a button on. A missing key or any other value leaves it
        // off.
        if ("1" == buttons["cancel"]) {
            operations.add(negative(R.string.取消订单) { act("biz/other/order/cancel", JSONObject()) })
        }
        if ("1" == buttons["refuse"]) {
            operations.add(negative(R.string.拒绝退款) {
                EditDialog(context).apply {
                    setTitleText(R.string.拒绝退款)
                    setPositiveListener { _, reply -> act("biz/other/order/refund_refused", JSONObject().put("reply", reply)) }
                    show()
                }
            })
        }
        if ("1" == buttons["addtip"]) {
            operations.add(positive(R.string.追加小费) {
                AddTipDialog(context).apply {
                    // Shows the delivery fee plus any tip already added; pei_amount "5" and tip
                    // "2" show as 7.00.
                    setPriceStr(context.getString(R.string.配送费format,
                            NumberFormatUtils.getInstance().format(Utils.parseDouble(item.pei_amount) + Utils.parseDouble(item.tip))))
                    setPositiveListener { _, tip -> act("biz/other/order/addtip", JSONObject().put("tip", tip)) }
                    show()
                }
            })
        }
        if ("1" == buttons["agree"]) {
            operations.add(positive(R.string.同意退款) { act("biz/other/order/refund", JSONObject()) })
        }
    }

    private fun negative(text: Int, action: () -> Unit) = OrderOperation(text,
            ContextCompat.getColor(context, R.color.color_666666), R.drawable.bg_btn_negative_shape, View.OnClickListener { action() })

    private fun positive(text: Int, action: () -> Unit) = OrderOperation(text,
            ContextCompat.getColor(context, android.R.color.white), R.drawable.bg_btn_positive_shape, View.OnClickListener { action() })

    private fun act(api: String, params: JSONObject) {
        // The id is read when the button is clicked, so a button made before a later updateData
        // acts on the newer item's order.
        params.put("order_id", item?.order_id)
        HttpRequestUtil.httpRequest(api, params.toString(), object : HttpRequestCallback() {
            override fun onSuccess(response: BizResponse) {
                ToastUtil.show(context, response.message)
                onOperationSuccess?.invoke()
            }
        })
    }
}
