/*
 * Loads the list of chat report types and submits a chat report. getReportTypeData runs the
 * request through DialogTransformer and ResponseCheck and hands the list to reportTypeList.
 * reportChat joins the chosen message ids and posts the report, setting reportSubmitResult to true
 * when error is "0". Both subscriptions are passed to register with this view model.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class ChatReportViewModel(application: Application) : BaseViewModel(application) {

    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    val reportTypeList = MutableLiveData<List<String>>()
    val reportSubmitResult = MutableLiveData<Boolean>()

    fun getReportTypeData(context: Context) {
        val subscribeWith = apiService.getReportTypeData()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(DialogTransformer(context, true))
            .map(ResponseCheck(false)).subscribeWith(object : ApiSubscriber<List<String>>(true) {

                override fun onSuccess(t: List<String>) {
                    reportTypeList.value = t
                }

                override fun onFailure(t: Throwable?) {
                    // Uses the application context, so the toast does not depend on the caller's
                    // context.
                    Toast.makeText(getApplication(), t?.message,
                        Toast.LENGTH_SHORT).show()
                }
            })
        subscribeWith.register(this)
    }

    fun reportChat(orderId: String, title: String, content: String, msgIds: ArrayList<String>, context: Context) {
        // Joins the ids with commas: ["a","b","c"] becomes "a,b,c", and an empty list gives an
        // empty string.
        val sb = StringBuffer()
        if (msgIds.isNotEmpty()) {
            for (i in 0 until msgIds.size) {
                sb.append(msgIds[i] + if (i < msgIds.size -1) "," else "")
            }
        }
        val jsonParams = JSONObject()
            .put("order_id", orderId)
            .put("title", title)
            .put("content", content)
            .put("msg_ids", sb)
        apiService.chatReportSubmit(jsonParams.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe ({
            if (it != null && "0" == it.error) {
                reportSubmitResult.value = true
            } else {
                // A non-"0" error shows the server message, if any, and leaves reportSubmitResult
                // unset.
                it?.message?.let { message -> tipMessage(message) }
            }
        }, {
            // A failure shows its message; reportSubmitResult is not set.
            it.printStackTrace()
            it.message?.let { message -> tipMessage(message) }
        }).register(this)
    }

}
