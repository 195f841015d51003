/*
 * Runs a view model's network calls for a dine-in order list page, one order's detail and three
 * order actions (cancel, receive, confirm pay), each posting a JSON body built from its arguments.
 * Every call subscribes on the io scheduler, delivers on the Android main thread, and is bound to
 * this view model through register. Results reach the UI only through the MutableLiveData fields,
 * which observers must watch before calling. List and detail responses pass through ResponseCheck
 * first, while the three actions share doOperation, which reads the server's error code itself.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Item
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.model.PageData
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class TangShiOrderViewModel(application: Application) : BaseViewModel(application) {

    /**
     * One Retrofit service instance is shared by every request in this view model.
     */
    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    /**
     * Pairs the requested page number with that page's items, so an observer can tell which page
     * just arrived.
     */
    var pageData = MutableLiveData<PageData<ArrayList<Item>>>()
    /**
     * Set to true on both success and failure, so it only signals that a list request finished,
     * not whether it worked.
     */
    var refreshOrLoadMoreResult = MutableLiveData<Boolean>()
    var orderDetail = MutableLiveData<TangShiOrderDetailBean>()
    /**
     * True on success even when the body is null; false on failure.
     */
    var loadOrderDetailResult = MutableLiveData<Boolean>()
    /**
     * True only when the server's error field equals "0".
     */
    var operationResult = MutableLiveData<Boolean>()


    /**
     * @param status 订单状态
     * @param page 获取第几页数据
     */
    fun requestOrderList(status: Int, page: Int, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("status", status)
        jsonObject.put("page", page)
        // observeOn(mainThread) comes before the subscriber, so the LiveData value setters below
        // run on the main thread, as setValue requires.
        val subscribe = apiService.requestTangShiOrderList(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<Item>>(true) {
                    override fun onSuccess(t: BaseItems<Item>?) {
                        refreshOrLoadMoreResult.value = true
                        if (t != null) {
                            // A null body leaves pageData unchanged, although the finished flag
                            // above is already set.
                            pageData.value = PageData(page, t.items)
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                        refreshOrLoadMoreResult.value = true
                        t?.printStackTrace()
                    }
                })
        subscribe.register(this)
    }

    /**
     * @param orderId 订单id
     */
    fun requestOrderDetail(orderId: String, context: Context? = null){
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        val subscribe = apiService.requestTangShiOrderDetail(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<TangShiOrderDetailBean>(true){
                    override fun onSuccess(t: TangShiOrderDetailBean?) {
                        loadOrderDetailResult.value = true
                        // A null body keeps any previously loaded detail.
                        if (t != null)
                            orderDetail.value = t
                    }

                    override fun onFailure(t: Throwable?) {
                        loadOrderDetailResult.value = false
                        t?.printStackTrace()
                    }
                })
        subscribe.register(this)
    }

    /**
     * @param orderId 订单id
     */
    fun requestCancel(orderId: String, context: Context? = null){
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        // The three actions differ only in the endpoint path passed to doOperation.
        doOperation(jsonObject.toString(), "biz/dinein/order/cancel", context)
    }

    /**
     * 接单请求
     * @param orderId 订单id
     */
    fun requestReceive(orderId: String, context: Context? = null){
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        doOperation(jsonObject.toString(), "biz/dinein/order/jiedan", context)
    }

    /**
     * 确认付款请求
     * @param orderId 订单id
     */
    fun requestConfirmPay(orderId: String, context: Context? = null){
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        doOperation(jsonObject.toString(), "biz/dinein/order/setpay", context)
    }

    /**
     * Sends param to the given endpoint path and reports the outcome through operationResult.
     */
    private fun doOperation(param: String, api: String, context: Context?){
        // There is no ResponseCheck map here, so the raw BaseResponse reaches onSuccess and its
        // error code is checked by hand.
        val subscribe = apiService.requestTangShiOperation(param, api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .subscribeWith(object : ApiSubscriber<BaseResponse<String>>(true){
                    override fun onSuccess(t: BaseResponse<String>?) {
                        if (t == null){
                            operationResult.value = false
                            return
                        }
                        // The server message is shown whether the code means success or failure.
                        Toast.makeText(getApplication<Application>(), t.message, Toast.LENGTH_SHORT).show()
                        // For example, an error value of "0" gives true and "1" gives false, and a
                        // null error also gives false because of the comparison order.
                        operationResult.value = "0" == t.error
                    }

                    override fun onFailure(t: Throwable?) {
                        // Unlike the other requests, a failure here prints no stack trace.
                        operationResult.value = false
                    }
                })
        subscribe.register(this)
    }

}
