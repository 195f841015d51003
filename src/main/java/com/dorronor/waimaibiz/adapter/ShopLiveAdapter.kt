/*
 * Shows a list of live-stream entries in a RecyclerView, or one placeholder row with a reload
 * button when the list is empty. getItemCount reports one row for empty data, getItemViewType
 * marks that row as the empty type, getLayoutResourceId picks the matching layout, and
 * onBindViewHolder dispatches to bindEmptyView or bindViewData. A data row shows the logo, name,
 * status, a formatted time range, the apply time and the anchor fields. Its buttons open the live
 * link as a WeChat mini program or open LiveQrActivity with the QR code URL. Private helpers build
 * tip dialogs, a map intent and a phone-call dialog from an Item.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.biz.httputils.mode.Comment
import com.biz.httputils.mode.Item
import com.bumptech.glide.Glide
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.MyApplication
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.activity.LiveQrActivity
import com.dorronor.waimaibiz.activity.ShopMapActivity
import com.dorronor.waimaibiz.activity.ShopMapActivityGMS
import com.dorronor.waimaibiz.dialog.CallPhoneDialog
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.MyLiveData
import com.dorronor.waimaibiz.utils.TimeUtils
import com.dorronor.waimaibiz.utils.Utils

class ShopLiveAdapter constructor(context: Context) :
    BaseRvAdapter<MyLiveData.ItemsBean>(context) {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mIvQr: ImageView? = null
    private var mIvClose: ImageView? = null
    private var liveQrCodeTipDialog: AlertDialog? = null
    /**
     * The empty type is returned only for position 0 while the base list is empty, which matches
     * the single row that getItemCount adds in that case.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && super.getItemCount() == 0) {
            VIEW_TYPE_EMPTY
        } else VIEW_TYPE_SHOPLIVEDATA
    }

    /**
     * For example, with 0 items this returns 1, which is the placeholder row, and with 3 items it
     * returns 3.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) 1 else super.getItemCount()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_EMPTY -> bindEmptyView(holder)
            VIEW_TYPE_SHOPLIVEDATA -> {
                // Indexing data directly is safe here because a data-type row only exists when
                // data is non-empty, so positions map one-to-one onto items.
                val myLiveData = data[position]
                bindViewData(holder, myLiveData)
            }
        }
    }

    private fun bindViewData(
        holder: BaseViewHolder,
        source: MyLiveData.ItemsBean
    ) {
        val tv_shopLogo = holder.getView<ImageView>(R.id.tv_shopLogo)
        val tv_liveName = holder.getView<TextView>(R.id.tv_liveName)
        val tv_liveStatus = holder.getView<TextView>(R.id.tv_liveStatus)
        val tv_liveTime = holder.getView<TextView>(R.id.tv_liveTime)
        val tv_applyTime = holder.getView<TextView>(R.id.tv_applyTime)
        val tv_enterLive = holder.getView<TextView>(R.id.tv_enterLive)
        val tv_ancherNickName = holder.getView<TextView>(R.id.tv_ancherNickName)
        val tv_wechatNumber = holder.getView<TextView>(R.id.tv_wechatNumber)
        val tv_seeLiveCode=holder.getView<TextView>(R.id.tv_seeLiveCode)
        Glide.with(this.context).load(source.logo).into(tv_shopLogo)
        tv_liveName.text = source.name
        tv_liveStatus.text = source.status_label
        //直播时间
        val liveTime: String
        // When both timestamps fall on the same day, the end is formatted with formatForTime only.
        // Otherwise the end is formatted with formatForDayAndTime, the same as the start. Either
        // way the two parts are joined with "-".
        if (TimeUtils.isInSameDay(
                source.startTime.toLong(),
                source.endTime.toLong()
            )
        ) {
            liveTime = TimeUtils.formatForDayAndTime(source.startTime.toLong()) + "-" +
                    TimeUtils.formatForTime(source.endTime.toLong())
        } else {
            liveTime = TimeUtils.formatForDayAndTime(source.startTime.toLong()) + "-" +
                    TimeUtils.formatForDayAndTime(source.endTime.toLong())
        }
        // The resource string is a format template, and the joined range fills its placeholder.
        tv_liveTime.text = String.format(context.getString(R.string.直播时间), liveTime)
        tv_applyTime.text =
            String.format(
                context.getString(R.string.申请时间),
                TimeUtils.formatForDayAndTime(source.dateline.toLong())
            )
        tv_ancherNickName.text=String.format(context.getString(R.string.主播昵称),source.anchorName)
        tv_wechatNumber.text=String.format(context.getString(R.string.主播微信号),source.anchorWechat)
        // The listener captures the item bound at this time. TextUtils.isEmpty is true for both
        // null and "", so an absent link only writes a log entry and opens nothing.
        tv_enterLive.setOnClickListener {
            if (!TextUtils.isEmpty(source.live_link)) {
                Log.d("jyw", "跳转直播连接 == " + source.live_link+"  appid="+Api.wxAppId)
                Utils.goWechatLittleProgram(source.live_link, this.context, Api.wxAppId)
            } else {
                Log.d("jyw", "跳转直播连接为空 == " + source.live_link)
            }
        }
        // The QR code URL is passed to LiveQrActivity under the "url" extra. An empty or null URL
        // only writes a log entry.
        tv_seeLiveCode.setOnClickListener{//查看直播二维码
            if (!TextUtils.isEmpty(source.qrcode_url)) {
                val qrIntent = Intent(this.context,LiveQrActivity::class.java)
                qrIntent.putExtra("url",source.qrcode_url)
                this.context.startActivity(qrIntent)
            }else{
                Log.d("jyw", "二维码连接为空 == " + source.qrcode_url)
            }
        }
    }

    override fun getLayoutResourceId(viewType: Int): Int {
        // Any view type other than the data type, including the empty type, gets the empty-state
        // layout.
        return if (viewType == VIEW_TYPE_SHOPLIVEDATA) R.layout.shop_live_layout else R.layout.list_item_empty_layout
    }

    /**
     * 显示tip提示框
     */
    private fun showTipDialog(source:String) {

        // The positive button only dismisses the dialog. The button colour is set in the
        // OnShowListener because AlertDialog creates its buttons only when the dialog is shown, so
        // getButton would not return them any earlier.
        val dialog = AlertDialog.Builder(
            this.context,
            R.style.LightDialog
        )
            .setMessage(source)
            .setPositiveButton(R.string.确定
            ) { dialog, _ -> dialog?.dismiss() }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.color_4A9FFD))
        }
        dialog.show()
    }
    /**
     * The reload button does nothing while onReloadListener is null, and it invokes the current
     * listener at click time.
     */
    private fun bindEmptyView(holder: BaseViewHolder) {
        val btReload = holder.getView<View>(R.id.bt_reload)
        btReload.setOnClickListener {
            onReloadListener?.invoke()
        }
    }

    /**
     * 重新加载
     * 该监听器在点击列表为空时出现的布局中的btn会起作用
     */
    var onReloadListener: (() -> Unit)? = null
        set

    /**
     * The negative button dismisses the dialog, and the positive button runs the caller's
     * listener. Both button colours are set once the dialog is shown.
     */
    private fun showTipDialog(
        listener: DialogInterface.OnClickListener
    ) {
        val dialog = AlertDialog.Builder(
            this.context
        )
            .setTitle(R.string.温馨提示)
            .setMessage(R.string.ignore_setting)
            .setNegativeButton(R.string.cancle) { dialog, _ -> dialog?.dismiss() }
            .setPositiveButton(R.string.确定, listener)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
        }
        dialog.show()
    }

    /**
     * This overload behaves like the previous one, but it uses a different title resource and
     * shows a message supplied by the caller.
     */
    private fun showTipDialog(
        message: String,
        listener: DialogInterface.OnClickListener
    ) {
        val dialog = AlertDialog.Builder(
            this.context
        )
            .setTitle(R.string.退款提示)
            .setMessage(message)
            .setNegativeButton(R.string.cancle) { dialog, _ -> dialog?.dismiss() }
            .setPositiveButton(R.string.确定, listener)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
        }
        dialog.show()
    }

    /**
     * 获取查看地图位置的intent
     */
    private fun getLookPathIntent(item: Item): Intent {

        // If MyApplication.MAP matches neither GAODE nor GOOGLE, the intent is returned with no
        // target class and no extras. Both branches put the same lat and lng extras.
        val intent = Intent()
        if (MyApplication.MAP == Api.GAODE) {
            intent.setClass(context, ShopMapActivity::class.java)
            intent.putExtra("lat", item.lat)
            intent.putExtra("lng", item.lng)
        } else if (MyApplication.MAP == Api.GOOGLE) {
            intent.setClass(context, ShopMapActivityGMS::class.java)
            intent.putExtra("lat", item.lat)
            intent.putExtra("lng", item.lng)
        }

        return intent
    }

    private fun showCallDialog(item: Item) {

        // The dialog appears only when the item has a mobile number. The rider number is null if
        // staff is missing or its mobile is empty, and it is passed before the item's own number.
        if (!TextUtils.isEmpty(item.mobile)) {
            val staff: Comment? = item.staff
            val riderPhone = if (staff == null || TextUtils.isEmpty(staff.mobile)) {
                null
            } else
                staff.mobile
            val phoneDialog = CallPhoneDialog(context)
            phoneDialog.setPhonenum(riderPhone, item.mobile)
            phoneDialog.show()
        }
    }

    companion object {
        /**
         * These two distinct values tell the placeholder row apart from data rows in
         * getItemViewType and getLayoutResourceId.
         */
        private const val VIEW_TYPE_SHOPLIVEDATA = 0x10
        private const val VIEW_TYPE_EMPTY = 0x11
    }
}
