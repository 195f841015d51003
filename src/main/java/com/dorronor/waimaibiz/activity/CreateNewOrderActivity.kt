/*
 * Collects an order piece by piece and posts it in one request from createOrder. A sender and a
 * receiver come from AddressListActivity, the delivery fee is typed in, the tip comes from
 * SetTipDialog and the remark from MarkActivity. Each piece is kept in its own field until
 * createOrder posts them. onActivityResult tells the pickers apart by request code. The tip and
 * the remark are optional, but createOrder posts nothing without both addresses and a fee. On
 * success the server's message is toasted and the screen closes with RESULT_OK.
 */
package com.dorronor.waimaibiz.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.listener.HttpRequestCallback
import com.biz.httputils.mode.BizResponse
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.dialog.SetTipDialog
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.utils.NumberFormatUtils
import com.dorronor.waimaibiz.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_create_new_order.*
import org.json.JSONObject

/**
 * A new delivery order of the shop's own: the sender and the receiver from the address book, the
 * delivery fee, a tip and a remark, placed on biz/other/order/create; RESULT_OK once placed.
 */
class CreateNewOrderActivity : AppCompatActivity() {

    /**
     * These codes only need to differ from one another. onActivityResult routes on them and treats
     * every code other than REQUEST_CODE_MARK as an address pick.
     */
    companion object {
        private const val REQUEST_CODE_SENDER = 18
        private const val REQUEST_CODE_RECEIVER = 19
        private const val REQUEST_CODE_MARK = 20
    }

    private var sender: AddressInfoBean? = null
    private var receiver: AddressInfoBean? = null
    /**
     * tip starts as "", so an order placed without opening the tip dialog sends "tip" as "". mark
     * stays null until a remark comes back, and it is sent as "" while null.
     */
    private var tip = ""
    private var mark: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_order)
        findViewById<TextView>(R.id.title_name).setText(R.string.新建订单)
        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
        tv_sender.setOnClickListener {
            startActivityForResult(Intent(this, AddressListActivity::class.java), REQUEST_CODE_SENDER)
        }
        tv_receiver.setOnClickListener {
            startActivityForResult(Intent(this, AddressListActivity::class.java), REQUEST_CODE_RECEIVER)
        }
        tv_mark.setOnClickListener { startActivityForResult(MarkActivity.buildIntent(this, mark), REQUEST_CODE_MARK) }
        tv_tip.setOnClickListener {
            val dialog = SetTipDialog(this)
            // The dialog shows the fee as typed at the moment of the tap. If the fee is changed
            // afterwards, the dialog's text is not updated.
            dialog.setDeliveryAmount(getString(R.string.配送费format, NumberFormatUtils.getInstance().format(et_pei_amount.text.toString())))
            dialog.setPositiveListener { _, amount ->
                tip = amount as String
                tv_tip.text = NumberFormatUtils.getInstance().format(tip)
            }
            dialog.show()
        }
        tv_create_order.setOnClickListener { createOrder() }
    }

    private fun createOrder() {
        // The checks stop at the first gap, in the order sender, receiver, fee, and show only that
        // one toast before returning.
        val sender = sender ?: return ToastUtil.show(this, R.string.请选择发货人)
        val receiver = receiver ?: return ToastUtil.show(this, R.string.请选择收货人)
        val peiAmount = et_pei_amount.text.toString().trim()
        // The fee is trimmed first, so a field holding only spaces counts as empty.
        if (peiAmount.isEmpty()) {
            return ToastUtil.show(this, R.string.请输入配送费)
        }
        val params = JSONObject().put("fa_addr_id", sender.addr_id).put("shou_addr_id", receiver.addr_id)
            .put("pei_amount", peiAmount).put("tip", tip).put("intro", mark ?: "")
        HttpRequestUtil.httpRequest("biz/other/order/create", params.toString(), object : HttpRequestCallback() {
            override fun onSuccess(response: BizResponse) {
                ToastUtil.show(this@CreateNewOrderActivity, response.message)
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or a result without data, leaves the earlier choice and its text as
        // they were.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_CODE_MARK -> {
                mark = data.getStringExtra(MarkActivity.INTENT_PARAM_MARK)
                tv_mark.text = mark
            }
            else -> {
                val address = data.getSerializableExtra(AddressListActivity.INTENT_PARAM_ADDRESS_INFO) as AddressInfoBean
                // A null house adds nothing. For example, contact "A", mobile "100", addr "Main St
                // " and house "5" show as "A 100" on one line and "Main St 5" below it.
                val shown = "${address.contact} ${address.mobile}\n${address.addr}${address.house ?: ""}"
                if (requestCode == REQUEST_CODE_SENDER) {
                    sender = address
                    tv_sender.text = shown
                } else {
                    receiver = address
                    tv_receiver.text = shown
                }
            }
        }
    }
}
