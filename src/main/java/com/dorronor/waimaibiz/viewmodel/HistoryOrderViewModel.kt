/*
 * Fetches one page of historical orders with optional filters and publishes it to the screen.
 * requestOrderList builds a JSON filter body and posts it on the IO scheduler. On the main thread
 * it wraps the items in PageData together with the requested page number and pushes them into
 * pageData. refreshOrLoadMoreResult is written when each request finishes.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.Item
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.model.PageData
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class HistoryOrderViewModel(application: Application) : BaseViewModel(application) {

    private val apiService: ApiService = RetrofitClient.getRetrofit().create(ApiService::class.java)


    //历史订单数据返回
    var pageData = MutableLiveData<PageData<ArrayList<Item>>>()
    /**
     * Set to true on both success and failure, so it signals that a request has finished, not that
     * it succeeded.
     */
    var refreshOrLoadMoreResult = MutableLiveData<Boolean?>()

    /**
     * Null filters are left out of the body, and orderType is sent under the key "from". Any
     * non-null search is sent, even an empty one. context defaults to null and is passed as-is to
     * the dialog transformer.
     */
    fun requestOrderList(page: Int, status: Int?, orderType: String?, startTime: String?, endTime: String?, search: String?, context: Context? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("page", page)
        status?.let { jsonObject.put("status", it) }
        orderType?.let { jsonObject.put("from", it) }
        // dateJsonObject points at the same object as jsonObject and is set to null when either
        // bound is null or empty. So "dateline" is added only when both bounds are present; for
        // example, start "s" and end "e" give "dateline":["s","e"].
        var dateJsonObject: JSONObject? = jsonObject
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            dateJsonObject = null
        }
        dateJsonObject?.let {
            val dateArray = JSONArray()
            dateArray.put(startTime)
            dateArray.put(endTime)
            it.put("dateline", dateArray)
        }
        search?.let {
            jsonObject.put("search", it)
        }
        apiService.requestHistoryOrderList(jsonObject.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<Item>?>(true) {
                    override fun onSuccess(t: BaseItems<Item>?) {
                        // It is assigned before pageData, so a completion observer runs before the
                        // new page is delivered.
                        refreshOrLoadMoreResult.value = true
                        t?.let {
                            // The page number travels with the items, so the observer knows which
                            // page they belong to.
                            pageData.value = PageData(page, it.items)
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                        refreshOrLoadMoreResult.value = true
                    }

                }).register(this)
    }
}
