/*
 * Declares the Retrofit contract for one server script, api.php, where most calls are form POSTs:
 * the API field names the server route and the data field carries the request payload as a string.
 * Callers get an implementation from Retrofit and subscribe to the returned RxJava Flowable, which
 * sends the HTTP request only when subscribed. Most routes are fixed by Kotlin default arguments,
 * so Kotlin callers usually pass only data, while a few generic methods take the route from the
 * caller. Most replies decode into a BaseResponse envelope, but some endpoints map the whole body
 * to their own type.
 */
package com.dorronor.waimaibiz.net

import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.mode.Item
import com.biz.httputils.mode.ThirdDelivery
import com.biz.httputils.mode.ThirdDeliverySendInfo
import com.biz.httputils.mode.WaiMaiOrderListBean
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.model.AddressListResponse
import com.dorronor.waimaibiz.model.BlePrintBindBean
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.ItemsData
import com.dorronor.waimaibiz.model.ProductIdBean
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean
import com.dorronor.waimaibiz.model.ThirdOrderCancelReason

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * All methods share one relative path, so the host comes from the base URL set on the Retrofit
 * builder. The default route values help only Kotlin call sites; Java callers see and must fill
 * every parameter.
 */
interface ApiService {
    /**
     * Generic takeout-order call: the caller picks the route, and the payload is typed as String,
     * so any further decoding is left to the caller.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestWaiMaiOperation(@Field("data") data: String, @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * Same shape as the call above with no fixed domain, so any route whose reply fits a String
     * payload can go through it.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestCommon(@Field("data") data: String, @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * Dine-in counterpart of the generic calls above; the route again comes from the caller.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestTangShiOperation(@Field("data") data: String, @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * The route can be overridden, but the reply is always decoded as WaiMaiOrderListBean, so only
     * routes returning that shape fit here.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestWaiMaiOrderList(@Field("data") data: String, @Field("API") api: String = "biz/waimai/order/items"): Flowable<BaseResponse<WaiMaiOrderListBean>>

    /**
     * Decodes into the same BaseItems<Item> list used by the history and third-party order lists
     * below.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestTangShiOrderList(@Field("data") data: String, @Field("API") api: String = "biz/dinein/order/items"): Flowable<BaseResponse<BaseItems<Item>>>

    /**
     * Sends no data field, and the caller must give the route. The API field alone keeps the form
     * non-empty, which Retrofit requires for FormUrlEncoded methods.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestThirdDeliveryBindingList(@Field("API") api: String): Flowable<BaseResponse<BaseItems<ThirdDelivery>>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestTangShiOrderDetail(@Field("data") data: String, @Field("API") api: String = "biz/dinein/order/detail"): Flowable<BaseResponse<TangShiOrderDetailBean>>

    /**
     * The reply payload is the shared Data type, not a dedicated bean.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestWaiMaiVerifyCode(@Field("data") data: String, @Field("API") api: String = "biz/quan/get"): Flowable<BaseResponse<Data>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestHistoryOrderList(@Field("data") data: String, @Field("API") api: String = "biz/order/items"): Flowable<BaseResponse<BaseItems<Item>>>

    /**
     * Each list element decodes into GoodsInfoBean, the same type the detail call below returns
     * alone.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestGoodsList(@Field("data") data: String, @Field("API") api: String = "biz/product/product/items"): Flowable<BaseResponse<BaseItems<GoodsInfoBean>>>

    /**
     * The API default is the only field, so a call with no arguments still posts a valid form.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestCateItems(@Field("API") api: String = "biz/product/cate/items"): Flowable<BaseResponse<BaseItems<CateInfoBean>>>

    /**
     * Category create and edit reply with Data, while delete and sort below reply with only a
     * String payload.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestCateEdit(@Field("data") data: String, @Field("API") api: String = "biz/product/cate/edit"): Flowable<BaseResponse<Data>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestProductDetail(@Field("data") data: String, @Field("API") api: String = "biz/product/product/detail"): Flowable<BaseResponse<GoodsInfoBean>>

    /**
     * Dine-in category calls mirror the product category calls, differing only in the route
     * prefix.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestTangshiCateEdit(@Field("data") data: String, @Field("API") api: String = "biz/dinein/cate/edit"): Flowable<BaseResponse<Data>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestTangshiCateCreate(@Field("data") data: String, @Field("API") api: String = "biz/dinein/cate/create"): Flowable<BaseResponse<Data>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestTangshiCateDelete(@Field("data") data: String, @Field("API") api: String = "biz/dinein/cate/delete"): Flowable<BaseResponse<String>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestTangshiCateSort(@Field("data") data: String, @Field("API") api: String = "biz/dinein/cate/sort"): Flowable<BaseResponse<String>>

    /**
     * Reuses CateInfoBean, so dine-in and product categories decode into the same model.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestTangshiCateItems(@Field("API") api: String = "biz/dinein/cate/items"): Flowable<BaseResponse<BaseItems<CateInfoBean>>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestCateCreate(@Field("data") data: String, @Field("API") api: String = "biz/product/cate/create"): Flowable<BaseResponse<Data>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestCateDelete(@Field("data") data: String, @Field("API") api: String = "biz/product/cate/delete"): Flowable<BaseResponse<String>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestCateSort(@Field("data") data: String, @Field("API") api: String = "biz/product/cate/sort"): Flowable<BaseResponse<String>>

    /**
     * Create and edit share this method: the caller picks the route, and both replies decode to
     * ProductIdBean.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestCreateOrEditGoods(@Field("data") data: String, @Field("API") api: String): Flowable<BaseResponse<ProductIdBean>>

    /**
     * The product delete route returns only a String payload, like category delete.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestDeleteGoods(@Field("data") data: String, @Field("API") api: String = "biz/product/product/delete"): Flowable<BaseResponse<String>>

    /**
     * Multipart upload that sends only the parts in the map and adds no API field of its own. The
     * reply is typed as a plain String with no BaseResponse envelope.
     */
    @Multipart
    @POST("api.php")
    fun requestUploadPhoto(@PartMap body: Map<String, RequestBody>): Flowable<String>

    @POST("api.php")
    @FormUrlEncoded
    fun chatReportSubmit(@Field("data") data: String, @Query("API") api: String = "biz/waimai/order/order_report"): Flowable<BaseResponse<String>>

    /**
     * A GET with the route as a query parameter, so no body is sent; the payload is a list of
     * strings.
     */
    @GET("api.php")
    fun getReportTypeData(@Query("API") api: String = "magic/get_report_reason"): Flowable<BaseResponse<List<String>>>

    /**
     * Same reply type as the dine-in and history lists, so one list model serves all three order
     * sources.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestSanFangOrderList(@Field("data") data: String, @Field("API") api: String = "biz/other/order/items"): Flowable<BaseResponse<BaseItems<Item>>>

    /**
     * The reply type is ItemsData instead of BaseResponse, so the converter maps the whole body
     * straight onto it.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestMarks(@Field("API") api: String = "biz/other/order/intro"): Flowable<ItemsData<String>>

    /**
     * AddressListResponse is the whole body type, with no BaseResponse wrapper around it.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestZiTiAddressList(@Field("API") api: String = "biz/waimai/addr/items"): Flowable<AddressListResponse>

    @POST("api.php")
    @FormUrlEncoded
    fun requestDeleteZiTiAddress(@Field("data") data: String, @Field("API") api: String = "biz/waimai/addr/del"): Flowable<BaseResponse<String>>

    /**
     * Takes a data payload but still decodes the whole body as ItemsData, like the marks call
     * above.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestAddressList(@Field("data") data: String, @Field("API") api: String = "biz/shop/addr/items"): Flowable<ItemsData<AddressInfoBean>>

    /**
     * Another whole-body type; only the API field is posted.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestGoodsUnitAndTime(@Field("API") api: String = "biz/common/get_unit_and_stetime"): Flowable<GoodsUnitAndTimeResponse>

    /**
     * One route covers both create and edit, and the reply decodes to AddressInfoBean.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestEditOrCreateZiTiAddress(@Field("data") data: String, @Field("API") api: String = "biz/waimai/addr/edit"): Flowable<BaseResponse<AddressInfoBean>>

    /**
     * Only the API field is posted, and each element decodes into GoodsManagerItemsBean.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestGoodsManagerList(@Field("API") api: String = "biz/product/product/get_product_cate"): Flowable<BaseResponse<BaseItems<GoodsManagerItemsBean>>>

    /**
     * Status, sort and stock changes below all return only a String payload, so callers learn the
     * outcome from the envelope.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestChangeGoodsStatus(@Field("data") data: String, @Field("API") api: String = "biz/product/product/batch_status"): Flowable<BaseResponse<String>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestSortGoods(@Field("data") data: String, @Field("API") api: String = "biz/product/product/sort"): Flowable<BaseResponse<String>>

    @POST("api.php")
    @FormUrlEncoded
    fun requestSetGoodsStock(@Field("data") data: String, @Field("API") api: String = "biz/product/product/batch_stock"): Flowable<BaseResponse<String>>

    /**
     * Decodes into ThirdDeliverySendInfo, the typed read in the thirdpaotui route family that also
     * holds cancel, reason, price and place.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestThirdOrderDetail(@Field("data") data: String, @Field("API") api: String = "biz/waimai/thirdpaotui/detail"): Flowable<BaseResponse<ThirdDeliverySendInfo>>

    /**
     * 取消第三方配送订单
     */
    @POST("api.php")
    @FormUrlEncoded
    fun cancelThirdOrder(@Field("data") data: String, @Field("API") api: String = "biz/waimai/thirdpaotui/cancel"): Flowable<BaseResponse<String>>

    /**
     * 取消第三方的取消理由
     */
    @POST("api.php")
    @FormUrlEncoded
    fun cancelThirdOrderReason(@Field("data") data: String, @Field("API") api: String = "biz/waimai/thirdpaotui/reason"): Flowable<BaseResponse<ThirdOrderCancelReason>>

    /**
     * 请求取价价格
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestThirdOrderPrice(@Field("data") data: String, @Field("API") api: String = "biz/waimai/thirdpaotui/price"): Flowable<BaseResponse<List<ThirdDelivery>>>

    /**
     * 蓝牙绑定
     */
    @POST("api.php")
    @FormUrlEncoded
    fun bluetoothBind(@Field("data") data: String, @Field("API") api: String): Flowable<BaseResponse<BlePrintBindBean>>

    /**
     * 新订单独立打印设置和追打设置
     */
    @POST("api.php")
    @FormUrlEncoded
    fun orderNoticeSettingChange(@Field("data") data: String, @Field("API") api: String): Flowable<BaseResponse<BlePrintBindBean>>

    /**
     * Placing a third-party delivery returns only a String payload, unlike the price call that
     * returns a list of ThirdDelivery.
     */
    @POST("api.php")
    @FormUrlEncoded
    fun sendThirdOrder(@Field("data") data: String, @Field("API") api: String = "biz/waimai/thirdpaotui/place"): Flowable<BaseResponse<String>>

    /**
     * 估清商品
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestGuqingGoods(@Field("data") data: String, @Field("API") api: String = "biz/waimai/product/product/reset"): Flowable<BaseResponse<String>>

    /**
     * 获取评论详情
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestCommentDetail(@Field("data") data: String, @Field("API") api: String = "biz/waimai/comment/detail"): Flowable<BaseResponse<Data>>

    /**
     * 回复评论
     */
    @POST("api.php")
    @FormUrlEncoded
    fun requestReplyComment(@Field("data") data: String, @Field("API") api: String = "biz/waimai/comment/reply"): Flowable<BaseResponse<Data>>
}
