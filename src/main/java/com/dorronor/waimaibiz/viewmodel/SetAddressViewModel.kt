/*
 * Lists, creates, edits and deletes the shop's ZiTi addresses through the API. Create, edit and
 * delete only report success by setting refreshResult to true, leaving the reload to whoever
 * observes it. The list call always posts a value to addressList, an empty list on any failure, so
 * observers get a result every time. A response counts as successful only when its error code is
 * "0"; otherwise the server message is shown through tipMessage.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class SetAddressViewModel(application: Application) : BaseViewModel(application) {
    val refreshResult = MutableLiveData<Boolean>()
    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)
    val addressList = MutableLiveData<List<AddressInfoBean>>()
    fun requestEditOrCreateAddress(addressInfoBean: AddressInfoBean) {
        // The request is not sent until every required field is filled in.
        if (isAddressInfoIncomplete(addressInfoBean)) {
            tipMessage(R.string.请将信息补充完整)
            return
        }
        // A null or empty addr_id means a new address and goes to create; any other value, such as
        // "8", goes to edit.
        val url = addressInfoBean.addr_id?.let {
            if (it.isEmpty()) {
                "biz/waimai/addr/create"
            }else {
                "biz/waimai/addr/edit"
            }
        } ?: "biz/waimai/addr/create"

        apiService.requestEditOrCreateZiTiAddress(
            addressInfoBean.buildAddressInfoParams().toString(),
            url
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // refreshResult is only ever set to true, never false.
                if(it != null && "0" == it.error){
                    refreshResult.value = true
                }else if (it != null) {
                    // A failure without a message shows nothing.
                    it.message?.let { message -> tipMessage(message) }
                }
            }, {
                it.printStackTrace()
            }).register(this)
    }

    /**
     * TextUtils.isEmpty is true for both null and "". mobile and addr_id are not checked.
     */
    private fun isAddressInfoIncomplete(addressInfoBean: AddressInfoBean): Boolean =
        TextUtils.isEmpty(addressInfoBean.contact) || TextUtils.isEmpty(addressInfoBean.house)
                || TextUtils.isEmpty(addressInfoBean.addr) ||
                TextUtils.isEmpty(addressInfoBean.lng)
                || TextUtils.isEmpty(addressInfoBean.lat)

    /**
     * Unlike the list call, no loading dialog is shown here, since no Context is passed.
     */
    fun requestDeleteAddress(addressId: String) {
        val params = JSONObject()
        params.put("addr_id", addressId)
        apiService.requestDeleteZiTiAddress(params.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it != null && "0" == it.error){
                    refreshResult.value = true
                }else if (it != null) {
                    it.message?.let { message -> tipMessage(message) }
                }
            }, {
                it.printStackTrace()
            })
            .register(this)
    }

    fun requestAddressList(context: Context) {
        apiService.requestZiTiAddressList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(DialogTransformer(context, true))
            .subscribe({
                if(it != null && "0" == it.error){
                    addressList.value = it.items
                }else{
                    it?.message?.let { message -> tipMessage(message) }
                    // Posting an empty list on failure replaces any old items the observer still
                    // shows.
                    addressList.value = ArrayList()
                }
            }, {
                it.printStackTrace()
                addressList.value = ArrayList()
            })
            .register(this)
    }


    /**
     * org.json drops keys whose value is null, so for a new address with a null addr_id the body
     * has no addr_id key.
     */
    private fun AddressInfoBean.buildAddressInfoParams(): JSONObject {
        val params = JSONObject()
        params.put("addr_id", addr_id)
        params.put("mobile", mobile)
        params.put("contact", contact)
        params.put("house", house)
        params.put("addr", addr)
        params.put("lng", lng)
        params.put("lat", lat)
        return params
    }
}
