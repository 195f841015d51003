/*
 * Shows one order's detail: it reads the order id from the launching intent, asks the view model
 * for the detail, and renders each observed detail into header fields, per-basket product rows and
 * an action button row. Tapping an action button sends cancel, confirm-pay or receive through the
 * view model, and a true operation result triggers a fresh detail request that re-renders the
 * whole screen. Printing sends print data to the stored Bluetooth printer through BleService. When
 * no printer is stored and the "cloud" flag is set, it instead fetches the cloud printer list and
 * asks the server to print on each enabled one.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.listener.HttpRequestCallback
import com.biz.httputils.mode.BasketInfo
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.Item
import com.biz.httputils.mode.PriceItemModel
import com.common.activity.PrintSettingActivity
import com.common.bleutils.JHBleManager
import com.common.bleutils.ValueStoreUtil
import com.common.bleutils.print.TangShiOrderPrint
import com.common.service.BleService
import com.common.utils.NumberParse
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.dialog.PriceDescDialog
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean
import com.dorronor.waimaibiz.utils.NumberFormatUtils
import com.dorronor.waimaibiz.utils.TangShiBtnHelper
import com.dorronor.waimaibiz.utils.ToastUtil
import com.dorronor.waimaibiz.utils.Utils
import com.dorronor.waimaibiz.utils.getTangShiProductView
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.TangShiOrderViewModel
import com.orhanobut.hawk.Hawk

import kotlinx.android.synthetic.main.activity_tang_shi_order_detail.*

import org.json.JSONException
import org.json.JSONObject

class TangShiOrderDetailActivity : AppCompatActivity() {

    private val mInflater by lazy { LayoutInflater.from(this) }
    /**
     * Colour strings cycled by basket index in setProductInfo; each entry must be parseable by
     * Color.parseColor.
     */
    private val colorList by lazy { resources.getStringArray(R.array.color_list) }
    private lateinit var viewModel: TangShiOrderViewModel
    /**
     * Null when the intent has no order id extra; then no detail request is made and doOperation
     * returns without acting.
     */
    private var orderId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tang_shi_order_detail)
        viewModel = obtainViewModel(TangShiOrderViewModel::class.java)
        // Observers are attached before the first request so that bindData receives the detail
        // that request produces.
        initObserver()
        orderId = intent.getStringExtra(INTENT_PARAM_ORDER_ID)
        orderId?.let {
            viewModel.requestOrderDetail(it)
        }
        initView()
    }

    private fun initView() {
        title_name.setText(R.string.订单详情)
        right_tv.setText(R.string.打印订单)
        right_tv.visibility = View.VISIBLE
        title_back.setOnClickListener {
            finish()
        }
    }

    private fun showPriceDialog(priceInfo: List<List<PriceItemModel>>) {
        val descDialog = PriceDescDialog(this)
        descDialog.setData(priceInfo).show()
    }

    /**
     * Builds the action buttons from the show_btn map and lays them out; each button's tag carries
     * the operation key that doOperation switches on.
     */
    private val buttonHelper = TangShiBtnHelper()
    private fun initObserver() {
        viewModel.orderDetail.observe(this) { data ->
            bindData(data)
        }
        viewModel.operationResult.observe(this) { value ->
            if (value) {
                // A successful operation reloads the detail, so status, prices and the button row
                // are rebuilt from the server's new state.
                viewModel.requestOrderDetail(orderId!!, this)
            }
        }
    }

    private fun bindData(data: TangShiOrderDetailBean) {
        // The listener is replaced on every bind, so printing always uses the most recently loaded
        // detail.
        right_tv.setOnClickListener {
            print(data)
        }

        // shrink the leading "#" of the daily order number
        val orderNum = SpannableString("#" + data.day_num)
        // The true flag makes the size 10dp rather than 10px, and the end index 1 is exclusive, so
        // in "#12" only "#" shrinks.
        orderNum.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_order_num.text = orderNum

        tv_order_status_label.text = data.order_status_label

        cl_order_status.setOnClickListener {
            // With no log link the status area ignores taps; otherwise the link opens in
            // IdentifyWebViewActivity under the "url" extra.
            data.log_link?.let {
                val intent = Intent(this, IdentifyWebViewActivity::class.java)
                intent.putExtra("url", data.log_link)
                startActivity(intent)
            }
        }

        tv_order_id.text = getString(R.string.单号format, data.order_id)
        tv_customer_need_pay.text = NumberFormatUtils.getInstance().format(data.amount)
        tv_expect_income.text =
            NumberFormatUtils.getInstance().format(data.yuji_price)
        // Unpaid is tested first, so online_pay matters only once paid: pay_status "0" gives
        // unpaid; "1" with online_pay "0" gives offline; "1" with "1" gives online. Any pay_status
        // other than "0", null included, counts as paid.
        val payWay = when {
            "0" == data.pay_status -> {
                R.string.未支付
            }
            "0" == data.online_pay -> {
                R.string.线下支付
            }
            else -> {
                R.string.在线支付
            }
        }

        // Uses the same "0" test on pay_status as payWay, so the tag and the payment label always
        // agree on paid or unpaid.
        val tag1 = when {
            "0" == data.pay_status -> {
                R.string.客户待支付
            }
            else -> {
                R.string.客户已支付
            }
        }
        tv_tag1.setText(tag1)
        tv_pay_way.setText(payWay)

        // TextUtils.isEmpty treats null and "" alike, so both show the no-remark placeholder.
        tvMark.text = if (TextUtils.isEmpty(data.intro)) getString(R.string.无备注) else data.intro

        tvTableNum.text = data.desk
        tvCustomerNum.text = getString(R.string.people_num_format, data.people_number)

        setProductInfo(data.products)

        setButtonInfo(data.show_btn)
        val yujiInfo = data.yuji_info
        // When yuji_info is null no listener is set, and the icon keeps whatever listener an
        // earlier bind gave it.
        if (yujiInfo != null)
            iv_question.setOnClickListener {
                showPriceDialog(yujiInfo)
            }
    }

    private fun print(data: TangShiOrderDetailBean) {
        // A disabled Bluetooth adapter stops both paths, the cloud path included.
        if (!JHBleManager.getInstance().isEnable) {
            Toast.makeText(this, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show()
            return
        }
        // Both stored values may be missing (no printer kept, or the printer switched off).
        val connectedDeviceStr = ValueStoreUtil.getInstance()
            .getValue("connectedBluetooth") as String?
        val printCount =
            ValueStoreUtil.getInstance().getValue("printCount") as String?
        val device = Utils.buildInstance(connectedDeviceStr)
        // A null device, whatever the cause, leads to the cloud or tip path instead of Bluetooth
        // printing.
        if (device == null) {
            try {
                // If reading the "cloud" flag throws, the catch below still shows the tip dialog.
                if (Hawk.get<Boolean>("cloud")) {
                    getInfo("biz/printer/items")
                } else {
                    showTipDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showTipDialog()
            }
            return
        } else {
            val tangShiOrderPrint = TangShiOrderPrint(data)
            val printData = tangShiOrderPrint.getPrintData(this)
            BleService.startActionPrint(
                this,
                ArrayList(printData),
                NumberParse.parseInt(printCount)
            )
        }
    }

    /**
     * 获取云端打印机列表
     */
    fun getInfo(api: String) {

        // The printer list request sends an empty JSON object "{}" as its body.
        val jsonObject = JSONObject()
        val jsonStr = jsonObject.toString()

        HttpRequestUtil.httpRequest(api, jsonStr, object : HttpRequestCallback() {
            override fun onSuccess(bizResponse: BizResponse) {
                // Only error "0" counts as success; any other code shows the server's message.
                if ("0" == bizResponse.error) {
                    val items: List<Item> = bizResponse.data.items
                    for (i in items.indices) {
                        // Each item with status "1" gets its own cloudPrint call, so every enabled
                        // printer receives a request; if none is enabled nothing is printed and
                        // nothing is shown.
                        if ("1" == items[i].status) {
                            // Copies per printer are read from Hawk under that printer's plat_id,
                            // defaulting to 1 when nothing is stored.
                            val num = Hawk.get<Int>(items[i].plat_id, 1)
                            cloudPrint(items[i].plat_id, num)
                        }
                    }
                } else {
                    ToastUtil.show(this@TangShiOrderDetailActivity, bizResponse.message)
                }
            }

            // Network failures are dropped without telling the user.
            override fun onFailure(errorCode: Int, msg: String) {}
        })
    }

    private fun cloudPrint(plat_id: String, num: Int) {
        val jsonObject = JSONObject()
        // A failed put is only logged, and the request is still sent with the fields already
        // added; a null orderId leaves order_id out, since JSONObject.put with a null value
        // removes the key.
        try {
            jsonObject.put("order_id", orderId)
            jsonObject.put("num", num)
            jsonObject.put("plat_id", plat_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpRequestUtil.httpRequest(
            "biz/printer/printorder",
            jsonObject.toString(),
            object : HttpRequestCallback() {
                override fun onSuccess(bizResponse: BizResponse) {
                    // The server's message is shown whatever the outcome, since the error code is
                    // not checked here.
                    ToastUtil.show(this@TangShiOrderDetailActivity, bizResponse.message)
                }
                override fun onFailure(errorCode: Int, msg: String) {}
            })
    }

    private fun showTipDialog() {
        val context = this
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.温馨提示)
            .setMessage(R.string.打印机未连接请先进行连接)
            .setNegativeButton(R.string.知道了) { dialog, which -> dialog.dismiss() }
            .setPositiveButton(R.string.设置) { dialog, which ->
                startActivity(Intent(context, PrintSettingActivity::class.java))
                dialog.dismiss()
            }
            .create()

        // Button colours are set in the show listener because AlertDialog creates its buttons only
        // when shown; getButton returns null before that.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
        }
        dialog.show()
    }

    private fun setButtonInfo(showBtn: HashMap<String, String>) {
        val container = findViewById<LinearLayout>(R.id.ll_btn_container)
        // Clearing first keeps buttons from piling up, since bindData runs again after every
        // successful operation.
        container.removeAllViews()
        val buttonList = buttonHelper.getButtonList(showBtn)
        // No available operations hides the whole row instead of leaving an empty container.
        if (buttonList.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        val list = buttonList.map { item ->
            buttonHelper.buildButton(container.context, item).apply {
                setOnClickListener {
                    // The operation key is read back from the button's tag, which must be a String
                    // for this cast.
                    val operate = it.tag as String
                    doOperation(operate)
                }
            }
        }
        buttonHelper.addToContainer(container, list)
    }

    private fun doOperation(operate: String) {
        val orderId = orderId ?: return
        // Keys other than cancel, pay and jie are ignored.
        when (operate) {

            "cancel" -> {
                viewModel.requestCancel(orderId, this)
            }

            "pay" -> {
                viewModel.requestConfirmPay(orderId, this)
            }

            "jie" -> {
                viewModel.requestReceive(orderId, this)
            }


        }
    }

    private fun setProductInfo(products: List<BasketInfo>) {
        val container = findViewById<LinearLayout>(R.id.ll_goods_info_container)
        container.removeAllViews()
        for (i in products.indices) {
            val itemBasket = products[i]
            // Colours repeat by index: with three colours, the fifth basket (index 4) gets
            // colorList[1].
            val color = Color.parseColor(colorList[i % colorList.size])
            val view = getBasketView(color, itemBasket.basket_title, container)
            // The basket header is added only when there are several baskets; a single basket
            // shows its products without a title row, though the header view is still inflated.
            if (products.size > 1) {
                container.addView(view)
            }
            itemBasket.product.forEach { item ->
                container.addView(mInflater.getTangShiProductView(item, container))
            }
        }
    }

    private fun getBasketView(color: Int, basketTitle: String, container: ViewGroup): View {
        // attachToRoot is false so the caller decides whether the header is added at all.
        val view = mInflater.inflate(R.layout.item_basket_layout, container, false)
        val vTag = view.findViewById<View>(R.id.v_tag)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        vTag.setBackgroundColor(color)
        tvName.text = basketTitle
        return view
    }

    companion object {
        private const val INTENT_PARAM_ORDER_ID = "orderId"

        /**
         * Use this to open the screen; it stores the order id under the key onCreate reads, and
         * without that extra the screen loads nothing.
         */
        @JvmStatic
        fun buildIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, TangShiOrderDetailActivity::class.java)
            intent.putExtra(INTENT_PARAM_ORDER_ID, orderId)
            return intent
        }
    }
}
