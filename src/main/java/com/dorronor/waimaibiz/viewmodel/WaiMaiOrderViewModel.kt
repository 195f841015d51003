/*
 * Builds JSON request bodies for takeaway order queries, code verification and order actions, and
 * sends them through one ApiService. Each request subscribes on the IO scheduler, observes on the
 * main thread and hands the subscription to register with this view model. Results reach the UI
 * through LiveData fields: list calls fill pageData and refreshOrLoadMoreResult, verification
 * fills verifyCodeResult, and every order action goes through doOperation, which sets
 * operationResult and shows a toast. Accepting an order can also post a print event on EventBus
 * when the stored autoPrint flag is true.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.mode.Item
import com.biz.httputils.mode.WaiMaiOrderListBean
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.bleutils.ValueStoreUtil
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.OrderRefreshEvent
import com.dorronor.waimaibiz.model.PageData
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WaiMaiOrderViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created once per view model from the shared Retrofit client; every request in this class
     * goes through this instance.
     */
    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)
    /**
     * Pairs the requested page number with the returned items, so observers know which page the
     * items belong to.
     */
    var pageData = MutableLiveData<PageData<ArrayList<Item>>>()
    /**
     * Set to true on both success and failure, so it only marks that a list request finished, not
     * that it succeeded.
     */
    var refreshOrLoadMoreResult = MutableLiveData<Boolean>()
    /**
     * True only when the server's error field equals "0", and false on a null response or a thrown
     * failure.
     */
    var operationResult = MutableLiveData<Boolean>()
    /**
     * Only written when a non-null Data arrives; a failed verification leaves the previous value
     * in place.
     */
    var verifyCodeResult = MutableLiveData<Data>()
    /**
     * Sends status and page as the JSON body; context is only passed to DialogTransformer.
     */
    public fun requestOrderList(status: Int, page: Int, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("status", status)
        jsonObject.put("page", page)

        apiService.requestWaiMaiOrderList(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<WaiMaiOrderListBean>(true) {
                    // The page stored in pageData is the argument passed to requestOrderList, not
                    // a value read from the response.
                    override fun onSuccess(t: WaiMaiOrderListBean?) {
                        refreshOrLoadMoreResult.value = true
                        if (t != null) {
                            pageData.value = PageData<ArrayList<Item>>(page, t.items)
                            // The count object is broadcast to other EventBus subscribers only
                            // when it is non-empty.
                            if (t.count_obj != null && !t.count_obj.isNullOrEmpty()) {
                                EventBus.getDefault().post(t.count_obj)
                            }
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        refreshOrLoadMoreResult.value = true
                    }
                }).register(this)
    }
    /**
     * Reservation orders use the same request method with an explicit path, and status is left out
     * of the body when it is null.
     */
    public fun requestBookOrderList(status: Int?=null, page: Int, date: String?, context: Context? = null) {
        val jsonObject = JSONObject()
            if (status != null) {
                jsonObject.put("status", status)
            }


        jsonObject.put("page", page)
        // With org.json, putting a null value removes the key, so a null date sends no date field
        // at all.
        jsonObject.put("date", date)
        apiService.requestWaiMaiOrderList(jsonObject.toString(), "biz/waimai/order/yuding")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<WaiMaiOrderListBean>(true) {
                    // Unlike requestOrderList, this handler never broadcasts count_obj.
                    override fun onSuccess(t: WaiMaiOrderListBean?) {
                        refreshOrLoadMoreResult.value = true
                        if (t != null) {
                            pageData.value = PageData<ArrayList<Item>>(page, t.items)
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        refreshOrLoadMoreResult.value = true
                    }
                }).register(this)
    }

    /**
     * Sends the entered code under the "code" key.
     */
    public fun requestVerifyCode(code: String, context: Context?) {
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        apiService.requestWaiMaiVerifyCode(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<Data>(true) {
                    override fun onSuccess(t: Data?) {
                        if (t != null) {
                            verifyCodeResult.value = t
                        }
                    }

                    // Failures are ignored here, so observers of verifyCodeResult get no signal
                    // when verification fails.
                    override fun onFailure(t: Throwable) {
                    }
                }).register(this)

    }

    public fun requestCancelOrder(orderId: String, reason: String, context: Context? = null) {
        val jsonObject = JSONObject()
        // The cancel body carries the text under "reason", while both refund calls send it under
        // "reply".
        jsonObject.put("order_id", orderId)
        jsonObject.put("reason", reason)
        doOperation(jsonObject.toString(), "biz/waimai/order/cancel", context, R.string.弃单成功)
    }

    public fun requestReceiveOrder(orderId: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        // This is the only action that passes orderId on, because doOperation needs it to print
        // after an accept succeeds.
        doOperation(jsonObject.toString(), "biz/waimai/order/jiedan", context, R.string.接单成功, orderId)

    }

    /**
     * 参数和requestReceiveOrder一样
     */
    public fun requestBeginDeliveryOrder(orderId: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        doOperation(jsonObject.toString(), "biz/waimai/order/pei", context, R.string.开始配送)

    }

    public fun requestRefuseRefund(orderId: String, reason: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        jsonObject.put("reply", reason)
        doOperation(jsonObject.toString(), "biz/waimai/order/refund_refused", context, R.string.拒绝成功)
    }

    public fun requestRefund(orderId: String, reason: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        jsonObject.put("reply", reason)
        doOperation(jsonObject.toString(), "biz/waimai/order/refund", context, R.string.退款成功)
    }

    /**
     * Partial refund of one product, given by pid, for the given quantity, which is sent as "num".
     */
    public fun requestSingleRefund(orderId: String, pid: String, number: Int, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        jsonObject.put("pid", pid)
        jsonObject.put("num", number)
        doOperation(jsonObject.toString(), "biz/waimai/order/part_refund", context, R.string.退款成功)
    }


    public fun requestDelivered(orderId: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        doOperation(jsonObject.toString(), "biz/waimai/order/delivered", context, R.string.配送完成)
    }

    public fun requestApplyDelivery(orderId: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        doOperation(jsonObject.toString(), "biz/waimai/order/apply_delivery", context, R.string.出餐成功)
    }

    public fun requestChuCan(orderId: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        doOperation(jsonObject.toString(), "/biz/waimai/order/chucan", context, R.string.出餐成功)
    }

    /**
     * Reads the raw BaseResponse without ResponseCheck and decides the outcome itself. For
     * example, error "0" sets operationResult to true and shows successTip, while error "1" sets
     * it to false and toasts the server message. The orderId argument defaults to "" and is only
     * read on the accept path.
     */
    private fun doOperation(param: String, api: String, context: Context?, successTip: Int, orderId: String = "") {
        apiService.requestTangShiOperation(
                param,
                api
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .subscribeWith(object : ApiSubscriber<BaseResponse<String>>(true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        if (t == null) {
                            operationResult.value = false
                        } else {
                            operationResult.value = "0" == t.error
                            if (t.error == "0") {
                                Toast.makeText(getApplication(), successTip, Toast.LENGTH_SHORT).show()
                                // The print step runs only when the path string exactly matches
                                // the accept endpoint.
                                if (api == "biz/waimai/order/jiedan") {
                                    // A missing autoPrint value is treated as false through the
                                    // nullable cast and the elvis fallback.
                                    val value = ValueStoreUtil.getInstance().getValue("autoPrint") as Boolean? ?: false
                                    if (value) {
                                        requestPrint(orderId)

                                    }
                                }
                            } else {
                                // On a non-"0" error the server's own message is shown instead of
                                // the success tip.
                                Toast.makeText(getApplication(), t.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    // A thrown failure only sets operationResult to false and shows no toast in
                    // this handler.
                    override fun onFailure(t: Throwable) {
                        operationResult.value = false
                    }
                }).register(this)
    }

    /**
     * Posts an OrderRefreshEvent carrying the order id, a fixed code and "order". It is public, so
     * callers can trigger printing directly, not only through the auto-print path.
     */
    public fun requestPrint(orderId: String?) {
        EventBus.getDefault().post(OrderRefreshEvent(orderId, 12138, "order"))

    }

    /**
     * Cancels a third-party delivery and sends the reason under the "code" key.
     */
    fun requestCancelThirdOrder(orderId: String, reasonCode: String, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        jsonObject.put("code", reasonCode)
        doOperation(jsonObject.toString(), "biz/waimai/thirdpaotui/cancel", context, R.string.取消发单成功)
    }
}
