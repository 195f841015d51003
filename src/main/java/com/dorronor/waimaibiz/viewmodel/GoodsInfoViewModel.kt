/*
 * Loads, creates, edits and deletes a single goods item and uploads its photo, publishing each
 * outcome through a LiveData field. Most calls go through the Retrofit apiService, passing a
 * relative URL path, doing their work on the io scheduler and delivering on the main thread. Path
 * selection reads isTangShi or Api.isTangshi when the call is made, so changing either flag later
 * does not affect requests already sent. The photo upload uses HttpRequestUtil with a callback
 * instead of RxJava.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.finalteam.okhttpfinal.RequestParams
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.listener.HttpRequestCallback
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.ProductIdBean
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class GoodsInfoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Defaults to false, which selects the regular product paths until the caller sets it.
     */
    var isTangShi = false
    val goodsDetail = MutableLiveData<GoodsInfoBean>()
    val unitAndTime = MutableLiveData<GoodsUnitAndTimeResponse.ItemBean>()
    val uploadResult = MutableLiveData<Data>()
    val createOrEditResult = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Boolean>()
    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    /**
     * Sends {"product_id": productId} to the selected detail path. Unlike the other calls here, no
     * DialogTransformer is composed.
     */
    fun requestGoodsDetail(productId:String) {
        val url = if (isTangShi) "biz/dinein/product/detail" else "biz/product/product/detail"
        val jsonObject = JSONObject()
        jsonObject.put("product_id", productId)
        apiService.requestProductDetail(jsonObject.toString(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheck<GoodsInfoBean>(false))
                .subscribeWith(object : ApiSubscriber<GoodsInfoBean>(true) {
                    override fun onSuccess(t: GoodsInfoBean?) {
                        // setValue must run on the main thread, which the observeOn stage above
                        // ensures. A null t is stored as is.
                        goodsDetail.setValue(t)
                    }

                    override fun onFailure(t: Throwable?) {
                    }
                }).register(this)
    }

    /**
     * unitAndTime is set only when error is "0"; a failed request is only printed.
     */
    fun requestUnit() {
        apiService.requestGoodsUnitAndTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResponse ->
                    if ("0" == baseResponse.error) {
                        unitAndTime.value = baseResponse.items
                    }
                }, { it.printStackTrace() }).register(this)
    }

    /**
     * Sends the file at path as the multipart form field "photo". The result arrives through the
     * HttpRequestUtil callback rather than an Rx chain, so nothing is passed to register.
     */
    fun uploadPhoto(context: Context?, path: String) {
        val file = File(path)
        val requestParams = HashMap<String, Any>()
        val params = RequestParams()
        params.addFormDataPart("photo", file)
        HttpRequestUtil.requestFileData("biz/product/product/upload_product_img", params, "", object : HttpRequestCallback() {
            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                Log.e("TAG", "success")
                // response may be null; the safe call then makes the comparison false and leaves
                // uploadResult unchanged.
                if ("0" == response?.error) {
                    uploadResult.value = response?.data
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                super.onFailure(errorCode, msg)
                Log.e("TAG", "msg:" + msg)
            }
        })

    }

    /**
     * url chooses between the edit and create paths for goods, and data goes through unchanged as
     * the request body.
     */
    fun requestCreateOrEditGoods(context: Context?, data: String, isEdit: Boolean) {
        val url = if (isEdit) {
            if (isTangShi) "biz/dinein/product/edit" else "biz/product/product/edit"
        } else {
            if (Api.isTangshi) "biz/dinein/product/create" else "biz/product/product/create"
        }
        apiService.requestCreateOrEditGoods(data, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer<BaseResponse<ProductIdBean>>(context, true))
                .subscribeWith(object : ApiSubscriber<BaseResponse<ProductIdBean>>(true) {
                    override fun onSuccess(t: BaseResponse<ProductIdBean>?) {
                        t?.let {
                            // The message is shown for every parsed reply, but createOrEditResult
                            // becomes true only on error "0" and is never set to false.
                            tipMessage(message = t.message)
                            if ("0" == t.error) {
                                createOrEditResult.value = true
                            }
                        }
                    }

                    override fun onFailure(t: Throwable?) {

                    }

                }).register(this)
    }

    /**
     * A single id is wrapped in an array, so productId "42" yields {"product_ids":["42"]}.
     */
    fun requestDeleteGoods(context: Context?, productId: String) {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        jsonArray.put(productId)
        jsonObject.put("product_ids", jsonArray)
        apiService.requestDeleteGoods(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer<BaseResponse<String>>(context, true))
                .subscribeWith(object : ApiSubscriber<BaseResponse<String>>(true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        t?.let {
                            tipMessage(message = t.message)
                            if ("0" == t.error) {
                                // Only the true value is ever posted; a failed delete shows its
                                // message and leaves deleteResult unchanged.
                                deleteResult.value = true
                            }
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                    }

                }).register(this)
    }
}
