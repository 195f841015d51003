/*
 * Backs a category management screen by sending category requests and publishing the results
 * through three LiveData fields that the UI observes. Each method builds its request from
 * apiService, does the network work on the io scheduler and delivers results on the Android main
 * thread. Api.isTangshi is read at every call to choose between the Tangshi endpoints and the
 * regular ones. Reordering chains a fresh list fetch after the sort call, so cateList always comes
 * from the server. Every subscription is passed to register with this view model.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.net.ApiException
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class ClassificationManagerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Replaced whole by both requestCateList and requestCateSort; the empty onFailure overrides
     * leave it unchanged when a request fails.
     */
    val cateList = MutableLiveData<MutableList<CateInfoBean>>()
    /**
     * Only ever set to true, and only when the delete reply carries error "0"; this class never
     * posts false.
     */
    val deleteResult = MutableLiveData<Boolean>()
    /**
     * Set to true whenever the create/edit chain reaches onSuccess, even if the Data payload is
     * null.
     */
    val createOrEditResult = MutableLiveData<Boolean>()
    /**
     * Built once per view model from the shared Retrofit instance and used by every request in
     * this class.
     */
    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    /**
     * Both branches run the same pipeline against different endpoints. The if/else is an
     * expression whose value is the Disposable of the branch that ran, so the trailing register
     * call covers either one.
     */
    fun requestCateList(context: Context) {
        if (Api.isTangshi) {
            apiService.requestTangshiCateItems()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(DialogTransformer(context, true))
                    .map(ResponseCheck<BaseItems<CateInfoBean>>(true))
                    .subscribeWith(object : ApiSubscriber<BaseItems<CateInfoBean>>(true) {
                        override fun onSuccess(result: BaseItems<CateInfoBean>?) {
                            // A null result skips the update, so observers keep the previous list.
                            result?.let {
                                cateList.value = result.items
                            }
                        }

                        override fun onFailure(t: Throwable?) {
                        }
                    })
        } else {
            apiService.requestCateItems()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(DialogTransformer(context, true))
                    .map(ResponseCheck<BaseItems<CateInfoBean>>(true))
                    .subscribeWith(object : ApiSubscriber<BaseItems<CateInfoBean>>(true) {
                        override fun onSuccess(result: BaseItems<CateInfoBean>?) {
                            result?.let {
                                cateList.value = result.items
                            }
                        }

                        override fun onFailure(t: Throwable?) {
                        }
                    })
        }.register(this)
    }

    /**
     * Sends the new category order and, if the server accepts it, refetches the list so cateList
     * holds the stored order rather than a locally reordered copy.
     */
    fun requestCateSort(context: Context?, cateIds: List<String>) {
        // An empty list returns before any request, so neither the dialog nor cateList is touched.
        if (cateIds.isEmpty()) {
            return
        }
        // For cateIds ["3","1","2"] the body becomes {"cate_ids":["3","1","2"]}, keeping the order
        // the caller passed.
        val jsonObject = JSONObject()
        val array = JSONArray()
        cateIds.forEach { id ->
            array.put(id)
        }
        jsonObject.put("cate_ids", array)
        if (Api.isTangshi) {
            apiService.requestTangshiCateSort(jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .flatMap { response ->
                        if ("0" == response.error) {
                            // Error "0" means the sort was accepted. The list request's Flowable
                            // then replaces the sort reply downstream, which is why the later
                            // stages are typed for BaseItems<CateInfoBean>. This flatMap sits
                            // before observeOn, so the follow-up request starts on the io thread.
                            apiService.requestTangshiCateItems()
                        } else {
                            // Throwing turns a rejected sort into an error signal, so no reload
                            // happens and onSuccess is not reached.
                            throw ApiException(response.error, response.message)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(DialogTransformer(context, true))
                    .map(ResponseCheck<BaseItems<CateInfoBean>>(false))
                    .subscribeWith(object : ApiSubscriber<BaseItems<CateInfoBean>>(true) {
                        override fun onSuccess(t: BaseItems<CateInfoBean>?) {
                            t?.let { cateList.value = t.items }
                        }

                        override fun onFailure(t: Throwable?) {
                        }

                    })
        } else {
            // Same sort-then-reload chain as the Tangshi branch, against the regular endpoints.
            apiService.requestCateSort(jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .flatMap { response ->
                        if ("0" == response.error) {
                            apiService.requestCateItems()
                        } else {
                            throw ApiException(response.error, response.message)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(DialogTransformer(context, true))
                    .map(ResponseCheck<BaseItems<CateInfoBean>>(false))
                    .subscribeWith(object : ApiSubscriber<BaseItems<CateInfoBean>>(true) {
                        override fun onSuccess(t: BaseItems<CateInfoBean>?) {
                            t?.let { cateList.value = t.items }
                        }

                        override fun onFailure(t: Throwable?) {
                        }

                    })
        }.register(this)
    }

    /**
     * Body is {"cate_id": cateId}. There is no ResponseCheck stage here, so the raw BaseResponse
     * reaches onSuccess and the error code is tested there.
     */
    fun requestDeleteCate(context: Context?, cateId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("cate_id", cateId)
        if (Api.isTangshi) {
            apiService.requestTangshiCateDelete(jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(DialogTransformer<BaseResponse<String>>(context, true))
                    .subscribeWith(object : ApiSubscriber<BaseResponse<String>>(true) {
                        override fun onSuccess(t: BaseResponse<String>?) {
                            t?.let {
                                // The server message is shown for every parsed reply, whether or
                                // not the delete succeeded.
                                tipMessage(message = t.message)
                                if ("0" == t.error) {
                                    deleteResult.value = true
                                }
                            }
                        }

                        override fun onFailure(t: Throwable?) {
                        }

                    })

        } else {
            apiService.requestCateDelete(jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(DialogTransformer<BaseResponse<String>>(context, true))
                    .subscribeWith(object : ApiSubscriber<BaseResponse<String>>(true) {
                        override fun onSuccess(t: BaseResponse<String>?) {
                            t?.let {
                                tipMessage(message = t.message)
                                if ("0" == t.error) {
                                    deleteResult.value = true
                                }
                            }
                        }

                        override fun onFailure(t: Throwable?) {
                        }

                    })
        }.register(this)
    }

    /**
     * data is sent unchanged as the request body. isEdit and Api.isTangshi together pick one of
     * four endpoints whose Flowables share one type, so a single pipeline serves all of them.
     */
    fun requestEditOrCreateCate(context: Context?, data: String, isEdit: Boolean) {
        val flowable = if (isEdit) {
            if (Api.isTangshi) {
                apiService.requestTangshiCateEdit(data)
            } else {
                apiService.requestCateEdit(data)
            }
        } else {
            if (Api.isTangshi) {
                apiService.requestTangshiCateCreate(data)
            } else {
                apiService.requestCateCreate(data)
            }
        }
        // A single pipeline exists here, so register is chained directly onto subscribeWith.
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(DialogTransformer(context, true))
                .map(ResponseCheck<Data>(false))
                .subscribeWith(object : ApiSubscriber<Data>(true) {
                    override fun onSuccess(t: Data?) {
                        // Nothing is read from t, so any value that reaches onSuccess, null
                        // included, counts as success.
                        createOrEditResult.value = true
                    }

                    override fun onFailure(t: Throwable?) {
                    }
                }).register(this)
    }
}
