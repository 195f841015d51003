/*
 * Searches the shop's goods by title and changes the status of selected goods, publishing the
 * first page of matching items through searchGoodsList. isTangShi picks between the dine-in and
 * the regular product endpoints for both calls. The last keyword searched is kept in preKeyWords
 * so that a status change can re-run the same search and refresh the list in one chain. Both
 * chains make the request on the IO scheduler and deliver results on the main thread.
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
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class SearchGoodsViewModel(application: Application) : BaseViewModel(application) {
    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)
    val searchGoodsList = MutableLiveData<ArrayList<GoodsInfoBean>>()
    private var preKeyWords:String? = null
    var isTangShi = false

    fun requestSearchGoodsList(context: Context?, keyWord: String) {
        // The same isTangShi flag must stay unchanged between a search and a later status change,
        // since both calls build their URLs from it.
        val url = if (isTangShi) "biz/dinein/product/items" else "biz/product/product/items"
        // The keyword is stored before the request, so it is kept even if this search fails and a
        // later status change reloads with it.
        preKeyWords = keyWord

        val params = JSONObject()
        // Only page 1 is requested; there is no paging here.
        params.put("page", 1)
        params.put("title", keyWord)


        apiService.requestGoodsList(params.toString(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsInfoBean>>(true) {
                    override fun onSuccess(t: BaseItems<GoodsInfoBean>?) {
                        // A null response leaves the current list as it is.
                        t?.let {
                            searchGoodsList.value = t.items
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                    }

                }).register(this)

    }

    fun requestChangeGoodsStatus(context: Context?, ids:List<String>, status: String){
        // An empty selection sends nothing, so the list is not reloaded either.
        if(ids.isEmpty()){
            return
        }
        val url = if (isTangShi) "biz/dinein/product/batch_status" else "biz/product/product/batch_status"

        val params = JSONObject()
        val idsArray = JSONArray()
        // For example, ids ["12", "15"] become product_ids ["12", "15"] in the request body.
        ids.forEach {
            idsArray.put(it)
        }
        params.put("product_ids", idsArray)
        params.put("status", status)


        apiService.requestChangeGoodsStatus(params.toString(), url)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // On success, reload the list for the last searched keyword
                    if("0" == it.error){
                        val listParams = JSONObject()
                        listParams.put("page", 1)
                        // If no search has run yet, preKeyWords is null and org.json leaves the
                        // title key out of the body.
                        listParams.put("title", preKeyWords)
                        val listUrl = if (isTangShi) "biz/dinein/product/items" else "biz/product/product/items"
                        return@flatMap apiService.requestGoodsList(listParams.toString(), listUrl)
                    }
                    // Throwing inside flatMap ends the stream with an error, so the reload is
                    // skipped and onSuccess is not called.
                    throw ApiException(it.error, it.message)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsInfoBean>>(true) {
                    // This receives the reloaded search list, not the status-change response.
                    override fun onSuccess(t: BaseItems<GoodsInfoBean>?) {
                        t?.let {
                            searchGoodsList.value = t.items
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                    }

                }).register(this)

    }
}
