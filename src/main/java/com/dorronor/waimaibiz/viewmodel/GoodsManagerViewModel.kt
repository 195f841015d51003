/*
 * Loads a merchant's products grouped by category and runs batch operations on selected product
 * ids: status change, reordering, a reset named guqing, and stock setting. Each batch method
 * builds a JSON body and posts it on the IO scheduler. If the response code is "0", it chains
 * straight into a fresh category-list request, so the screen gets the server's list instead of a
 * locally patched one. Results are delivered on the main thread into goodsList, and showType is
 * written only after a batch operation succeeds. The isTangShi flag chooses dine-in or regular
 * endpoints for the batch calls and should be set before calling them.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.biz.httputils.mode.BaseItems
import com.biz.httputils.net.ApiException
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class GoodsManagerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created once per view model from the shared Retrofit client, and used by every request
     * below.
     */
    private val apiService: ApiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    /**
     * Holds the latest product list from the server, posted both by the initial load and by each
     * successful batch operation. A null response body leaves the previous value untouched.
     */
    val goodsList = MutableLiveData<ArrayList<GoodsManagerItemsBean>?>()
    /**
     * Set to 18 only after a batch operation and its reload have both succeeded, so
     * requestGoodsList never notifies observers of this field.
     */
    val showType = MutableLiveData<Int?>()

    /**
     * Selects dine-in URLs for the batch methods and their follow-up reloads, but requestGoodsList
     * does not read it.
     */
    var isTangShi = false

    fun requestGoodsList(context: Context?) {
        // The initial load picks its endpoint from the global Api.isTangshi, not from this
        // instance's isTangShi, so the two settings are independent.
        val url = if (Api.isTangshi) "biz/dinein/product/get_product_cate" else "biz/product/product/get_product_cate"
        // The call runs on IO, and observeOn moves to the main thread before the dialog
        // transformer and ResponseCheck, so onSuccess can assign LiveData through .value.
        apiService.requestGoodsManagerList(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>?>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        t?.let {
                            goodsList.value = it.items
                        }
                    }

                    // Errors are dropped here, so goodsList keeps whatever it held before.
                    override fun onFailure(t: Throwable?) {
                    }

                }).register(this)
    }

    fun requestChangeGoodsStatus(context: Context?, ids: List<String>, status: String) {
        // An empty selection sends nothing, so no dialog is shown, no request is made and no
        // LiveData changes.
        if (ids.isEmpty()) return
        val url = if (isTangShi) "biz/dinein/product/batch_status" else "biz/product/product/batch_status"
        // For example, ids ["3","7"] with status "1" produce the body
        // {"product_ids":["3","7"],"status":"1"}.
        val jsonObject = JSONObject()
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        jsonObject.put("product_ids", array)
        jsonObject.put("status", status)
        apiService.requestChangeGoodsStatus(jsonObject.toString(), url).subscribeOn(Schedulers.io())
                .flatMap {
                    // This runs on the IO thread, before observeOn. A non-"0" error code throws,
                    // which ends the stream with an error and skips the reload. With "0", the
                    // status response is discarded and the list request's result continues down
                    // the chain instead.
                    if ("0" != it.error) throw ApiException(it.error, it.message)
                    else {
                        val listUrl = if (isTangShi) "biz/dinein/product/get_product_cate" else "biz/product/product/get_product_cate"
                        apiService.requestGoodsManagerList(listUrl)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread()).compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>?>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        t?.let {
                            goodsList.value = it.items
                            // It is assigned after goodsList, so an observer triggered by showType
                            // already sees the refreshed list.
                            showType.value = 18
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                        // Unlike the other batch methods, this one only logs the failure, and
                        // goodsList stays as it was.
                        t?.printStackTrace()
                    }

                }).register(this)
    }

    /**
     * The sort endpoint has no dine-in variant, so isTangShi only affects the reload that follows.
     * JSONArray keeps the ids in the order of the given list.
     */
    fun requestSortGoods(context: Context?, ids: List<String>) {
        if (ids.isEmpty()) return
        val jsonObject = JSONObject()
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        jsonObject.put("product_ids", array)
        apiService.requestSortGoods(jsonObject.toString()).subscribeOn(Schedulers.io())
                .flatMap {
                    // The same error gate as in requestChangeGoodsStatus applies: any code other
                    // than "0" stops the chain before the reload.
                    if ("0" != it.error) throw ApiException(it.error, it.message)
                    else {
                        val listUrl = if (isTangShi) "biz/dinein/product/get_product_cate" else "biz/product/product/get_product_cate"
                        apiService.requestGoodsManagerList(listUrl)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread()).compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>?>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        t?.let {
                            goodsList.value = it.items
                            showType.value = 18
                        }
                    }

                    override fun onFailure(t: Throwable?) {

                    }

                }).register(this)
    }

    fun requestGuqingGoods(context: Context?, ids: List<String>) {
        if (ids.isEmpty()) return
        // The regular reset goes to a biz/waimai path, unlike the biz/product prefix used by the
        // other batch endpoints.
        val url = if (isTangShi) "biz/dinein/product/batch_reset" else "biz/waimai/product/product/reset"
        val jsonObject = JSONObject()
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        // This endpoint expects the ids under the key "ids" rather than "product_ids".
        jsonObject.put("ids", array)
        apiService.requestGuqingGoods(jsonObject.toString(), url).subscribeOn(Schedulers.io())
                .flatMap {
                    if ("0" != it.error) throw ApiException(it.error, it.message)
                    else {
                        val listUrl = if (isTangShi) "biz/dinein/product/get_product_cate" else "biz/product/product/get_product_cate"
                        apiService.requestGoodsManagerList(listUrl)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread()).compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>?>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        t?.let {
                            goodsList.value = it.items
                            showType.value = 18
                        }
                    }

                    // Failures are ignored, leaving the list unchanged.
                    override fun onFailure(t: Throwable?) {
                    }

                }).register(this)
    }

    fun requestSetGoodsStock(context: Context?, ids: List<String>, stock: Int) {
        if (ids.isEmpty()) return
        val url = if (isTangShi) "biz/dinein/product/batch_stock" else "biz/product/product/batch_stock"
        val jsonObject = JSONObject()
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        jsonObject.put("product_ids", array)
        // Stock is sent as a JSON number without any range check. For example, stock 20 with ids
        // ["5"] gives {"product_ids":["5"],"stock":20}, and zero or negative values reach the
        // server unchanged.
        jsonObject.put("stock", stock)
        apiService.requestSetGoodsStock(jsonObject.toString(), url).subscribeOn(Schedulers.io())
                .flatMap {
                    if ("0" != it.error) throw ApiException(it.error, it.message)
                    else {
                        val listUrl = if (isTangShi) "biz/dinein/product/get_product_cate" else "biz/product/product/get_product_cate"
                        apiService.requestGoodsManagerList(listUrl)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread()).compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>?>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        t?.let {
                            goodsList.value = it.items
                            showType.value = 18
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                    }

                }).register(this)
    }
}
