/*
 * Creates, edits, deletes and lists shop addresses on the server and reports outcomes through
 * LiveData. Create and edit first check the required fields with isAddressInfoIncomplete, then
 * send the same JSON from buildAddressInfoParams through HttpRequestUtil. Delete sends only
 * addr_id. The list goes through the Retrofit ApiService with RxJava, doing the request on an IO
 * thread and handling the result on the main thread. An error field equal to "0" marks success;
 * other outcomes show a tip.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.listener.HttpRequestCallback
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.utils.tipMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class AddressViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Both create and edit set this, and only ever to true, so an observer cannot tell which call
     * succeeded.
     */
    val editResult = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Boolean>()
    /**
     * Set for every list request, success or failure, and carries the requested page number with
     * it.
     */
    val addressPageData = MutableLiveData<AddressPageData>()

    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    fun requestEditAddress(addressInfoBean: AddressInfoBean){
        // Incomplete input shows a tip and sends nothing; editResult is left unchanged.
        if (isAddressInfoIncomplete(addressInfoBean)){
            tipMessage( R.string.请将信息补充完整)
            return
        }
        HttpRequestUtil.httpRequest("biz/shop/addr/edit",buildAddressInfoParams(addressInfoBean).toString(),object : HttpRequestCallback(){
            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                // A null response neither updates LiveData nor shows a tip.
                response?.let {
                    if ("0" == it.error) {
                        editResult.value = true
                    } else {
                        tipMessage(it.message)
                    }
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                super.onFailure(errorCode, msg)
                // Transport failures show one fixed string; errorCode and msg are not shown to the
                // user.
                tipMessage( R.string.请求出错)
            }
        })
    }

    fun requestCreateAddress(addressInfoBean: AddressInfoBean){
        if (isAddressInfoIncomplete(addressInfoBean)){
            tipMessage( R.string.请将信息补充完整)
            return
        }
        // Same flow as requestEditAddress except for the endpoint. addr_id is still sent with
        // whatever addressInfoBean holds.
        HttpRequestUtil.httpRequest("biz/shop/addr/create",buildAddressInfoParams(addressInfoBean).toString(),object : HttpRequestCallback(){
            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                response?.let {
                    if ("0" == it.error) {
                        editResult.value = true
                    } else {
                        tipMessage(it.message)
                    }
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                super.onFailure(errorCode, msg)
                tipMessage( R.string.请求出错)
            }
        })
    }

    private fun isAddressInfoIncomplete(addressInfoBean: AddressInfoBean) : Boolean {
        // TextUtils.isEmpty is true for null or "", so a blank lat alone makes the info
        // incomplete. addr_id is not checked.
        return TextUtils.isEmpty(addressInfoBean.mobile) || TextUtils.isEmpty(addressInfoBean.contact)
            || TextUtils.isEmpty(addressInfoBean.house) || TextUtils.isEmpty(addressInfoBean.addr)
            || TextUtils.isEmpty(addressInfoBean.lng) || TextUtils.isEmpty(addressInfoBean.lat)
    }

    fun requestDeleteAddress(addressId: String){
        // No validation here, so an empty addressId is sent as it is.
        val jsonParams = JSONObject().apply {
            put("addr_id", addressId)
        }
        HttpRequestUtil.httpRequest("biz/shop/addr/del",jsonParams.toString(),object : HttpRequestCallback(){
            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                response?.let {
                    if ("0" == it.error) {
                        deleteResult.value = true
                    } else {
                        tipMessage(it.message)
                    }
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                super.onFailure(errorCode, msg)
                tipMessage( R.string.请求出错)
            }
        })
    }

    fun requestAddressList(page: Int){
        val jsonParams = JSONObject().apply {
            put("page", page)
        }
        // The result is observed on the main thread, which LiveData.value assignment requires.
        apiService.requestAddressList(jsonParams.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe ({
            if (it != null && "0" == it.error) {
                addressPageData.value = AddressPageData(page, it.items)
            } else {
                // The server message is shown only when it is non-null; the page is still
                // published, with null data.
                it?.message?.let { message -> tipMessage(message) }
                addressPageData.value = AddressPageData(page, null)
            }
        },{
            it.printStackTrace()
            // A thrown error is only printed, with no tip. Publishing null data still notifies
            // observers that the request finished.
            addressPageData.value = AddressPageData(page, null)
        })
    }

    private fun buildAddressInfoParams(addressInfo: AddressInfoBean): JSONObject {
        val paramsJson = JSONObject()
        // With org.json, putting a null value removes the key, so null fields are left out of the
        // request.
        paramsJson.put("addr_id", addressInfo.addr_id)
        paramsJson.put("mobile", addressInfo.mobile)
        paramsJson.put("contact", addressInfo.contact)
        paramsJson.put("house", addressInfo.house)
        paramsJson.put("addr", addressInfo.addr)
        paramsJson.put("lng", addressInfo.lng)
        paramsJson.put("lat", addressInfo.lat)
        return paramsJson
    }

    /**
     * A null data marks a failed request; an empty server list stays non-null.
     */
    data class AddressPageData(
            val page: Int,
            val data: List<AddressInfoBean>?
    )
}
