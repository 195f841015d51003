/*
 * RecyclerView adapter that shows a list of order Items as cards, choosing one of three card
 * layouts from each item's `from` value, with an empty placeholder row when there is no data and
 * an optional settings row at the end. getItemCount and getItemViewType reserve those extra
 * positions, and onBindViewHolder dispatches each position to a bind method that fills text,
 * builds product lists and adds action buttons. Two maps keyed by order_id carry state across
 * rebinds: expand/collapse flags and cached SanfangOrderStatusHolder objects. Card buttons report
 * to waiMaiOperationListener or tangShiOperationListener with a string tag and the Item. Toggles
 * call notifyDataSetChanged so every row is rebound from the updated state.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.media.AudioManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.biz.httputils.mode.DiscountInfoBean
import com.biz.httputils.mode.Item
import com.biz.httputils.mode.ProductInfo
import com.common.activity.PrintSettingActivity
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.common.bleutils.ValueStoreUtil
import com.dorronor.waimaibiz.MyApplication
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.activity.ShopMapActivity
import com.dorronor.waimaibiz.activity.ShopMapActivityGMS
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity
import com.dorronor.waimaibiz.dialog.CallPhoneDialog
import com.dorronor.waimaibiz.dialog.PriceDescDialog
import com.dorronor.waimaibiz.dialog.ProductRefundDialog
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.utils.NumberFormatUtils
import com.dorronor.waimaibiz.utils.SanfangOrderStatusHolder
import com.dorronor.waimaibiz.utils.TangShiBtnHelper
import com.dorronor.waimaibiz.utils.Utils
import com.dorronor.waimaibiz.utils.WaiMaiBtnHelper
import com.dorronor.waimaibiz.utils.getSpliceName
import com.dorronor.waimaibiz.utils.getTangShiProductView

/**
 * Adapter over BaseRvAdapter's `data` list of Item; row click callbacks go through the base
 * class's `listener`.
 */
class CommonOrderAdapter(context: Context) : BaseRvAdapter<Item>(context) {
    /**
     * Color strings cycled by basket index and parsed with Color.parseColor, so every entry must
     * be a color string that method accepts.
     */
    private val colorList: Array<String?>
    private val mInflater: LayoutInflater
    /**
     * Shared by all card types, but the flag means different things: for dine-in cards true means
     * expanded (absent counts as false), for the other two types true means collapsed (absent
     * counts as true).
     */
    private var expandState: HashMap<String?, Boolean> = HashMap()
    /**
     * One status holder per order_id; entries are only added in this class, so a holder and its
     * listener stay with the order across rebinds.
     */
    private val sanFangOrderStatusHolders: HashMap<String?, SanfangOrderStatusHolder?>
    private val tangShiBtnHelper: TangShiBtnHelper = TangShiBtnHelper()
    private val waiMaiBtnHelper: WaiMaiBtnHelper = WaiMaiBtnHelper()
    /**
     * Receives the tag string of a tapped delivery-card button, or "single_refund" from the
     * product refund dialog, together with the Item.
     */
    var waiMaiOperationListener: ((String?, Item?) -> Unit)? = null
    var tangShiOperationListener: ((String?, Item?) -> Unit)? = null
    /**
     * Called by the empty row's reload button and after a SanfangOrderStatusHolder reports a
     * successful operation.
     */
    var onReloadListener: (() -> Unit)? = null
    /**
     * When true, one settings row is appended after all other rows; the caller must notify the
     * adapter after changing it.
     */
    var showSetting = false
    /**
     * Checks run in a fixed order: empty placeholder first, then the trailing settings row, then
     * the order source. Example: 3 orders with showSetting gives positions 0–2 as orders and 3 as
     * settings; no orders with showSetting gives 0 empty and 1 settings.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && super.getItemCount() == 0) {
            return VIEW_TYPE_EMPTY
        }
        if (showSetting && position == this.itemCount - 1) {
            return VIEW_TYPE_SETTING
        }
        // Only "waimai", "own" and "dinein" map to card types.
        when (data[position].from) {
            "waimai" -> return VIEW_TYPE_WAI_MAI
            "own" -> return VIEW_TYPE_SAN_FANG
            "dinein" -> return VIEW_TYPE_TANG_SHI
        }
        // Any other source falls back to the empty layout, which gets the reload button binding.
        return VIEW_TYPE_EMPTY
    }

    /**
     * Total rows = max(1, order count) + 1 if showSetting. Example: 0 orders and showSetting gives
     * 2; 4 orders without it gives 4.
     */
    override fun getItemCount(): Int {
        var size = 0
        size = when (super.getItemCount()) {
            // Keeps one row for the empty placeholder when the list is empty.
            0 -> 1
            else -> super.getItemCount()
        }
        size += if (showSetting) 1 else 0
        return size
    }

    /**
     * Placeholder and settings rows get no row click; order rows report clicks to the base
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        if (viewType == VIEW_TYPE_EMPTY || viewType == VIEW_TYPE_SETTING) {
            return viewHolder
        }
        // Delivery cards keep this listener; the dine-in and third-party bind methods replace it
        // with their own itemView click handlers.
        viewHolder.itemView.setOnClickListener { v: View? ->
            val position = viewHolder.adapterPosition
            // adapterPosition is negative when the holder no longer maps to a row, so there is no
            // item to look up.
            if (position < 0) {
                return@setOnClickListener
            }
            listener?.onItemClick(position, data[position])
        }
        return viewHolder
    }

    /**
     * Recomputes the view type so that the placeholder and settings positions never index into
     * `data`.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_WAI_MAI -> bindWaiMaiView(holder, data[position])
            VIEW_TYPE_EMPTY -> bindEmptyView(holder)
            VIEW_TYPE_SAN_FANG -> bindSanFangView(holder, data[position])
            VIEW_TYPE_SETTING -> bindSettingView(holder)
            VIEW_TYPE_TANG_SHI -> bindTangShiView(holder, data[position])
            else -> {
            }
        }
    }

    /**
     * Fills a dine-in card: order number, table, head count, amounts, remark, times, payment
     * labels, the collapsible product list and the bottom buttons.
     */
    private fun bindTangShiView(holder: BaseViewHolder, data: Item?) {
        // AbsoluteSizeSpan with dip=true shrinks only index 0, the "#", to 10dp; the day number
        // keeps the layout's text size.
        val spannableString = SpannableString("#" + data!!.day_num)
        spannableString.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_order_num) as TextView).text = spannableString
        (holder.getView<View>(R.id.tv_table_num) as TextView).text = data.desk
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_order_status_label) as TextView).text = data.order_status_label
        (holder.getView<View>(R.id.tv_customer_num) as TextView).text = context.getString(R.string.people_num_format, data.people_number)
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_expect_income) as TextView).text = NumberFormatUtils.getInstance().format(data.yuji_price)
        (holder.getView<View>(R.id.tv_need_pay) as TextView).text = NumberFormatUtils.getInstance().format(data.amount)
        // Shows the 无备注 resource when intro is null or empty.
        val currentMark = if (TextUtils.isEmpty(data.intro)) context.getString(R.string.无备注) else data.intro
        (holder.getView<View>(R.id.tv_mark) as TextView).text = currentMark
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_order_id) as TextView).text = context.getString(R.string.单号format, data.order_id)
        // Dine-in cards show seconds; the other card types format to minutes.
        val orderTime = Utils.convertDate(data.dateline, "MM-dd HH:mm:ss")
        (holder.getView<View>(R.id.tv_order_time) as TextView).text = context.getString(R.string.下单format, orderTime)
        // pay_status "0" wins regardless of online_pay; otherwise online_pay decides. Example:
        // pay_status "1", online_pay "0" gives 线下支付; pay_status "0", online_pay "1" still gives
        // 未支付.
        val payStatus = if ("0" == data.pay_status) R.string.未支付 else if ("0" == data.online_pay) R.string.线下支付 else R.string.在线支付
        // The tag text depends only on pay_status.
        val orderStatus = if ("0" == data.pay_status) R.string.客户待支付m else R.string.客户已支付m
        (holder.getView<View>(R.id.tag3) as TextView).setText(orderStatus)
        (holder.getView<View>(R.id.tv_pay_type) as TextView).text = context.getString(R.string.pay_type_format, context.getString(payStatus))

        //加载商品信息
        var isExpand = expandState[data.order_id]
        // Dine-in cards start collapsed; here a stored true means expanded.
        if (isExpand == null) {
            isExpand = false
        }
        (holder.getView<View>(R.id.tv_expand) as TextView).setText(if (isExpand) R.string.收起 else R.string.展开)
        // Label and container use the same flag, so 收起 appears exactly when the goods list is
        // visible.
        holder.getView<View>(R.id.ll_goods_container).visibility = if (isExpand) View.VISIBLE else View.GONE
        // Reads the flag again at click time, so a toggle made while the row was bound to another
        // order does not leak in.
        holder.getView<View>(R.id.tv_expand).setOnClickListener { v: View? ->
            var expand = expandState[data.order_id]
            if (expand == null) {
                expand = false
            }
            // Flips the stored value, so true means expanded for this card type.
            expandState[data.order_id] = !expand
            // Rebinds every row so the label and visibility are read again from expandState.
            notifyDataSetChanged()
        }
        // Rebuilds the goods container on every bind, because recycled holders still contain the
        // previous order's views.
        setTangShiProductInfo(holder, data)

        //加载底部按钮
        val btContainer = holder.getView<ViewGroup>(com.yida.waimaibiz.R.id.ll_btn_container)
        // Buttons come from show_btn via tangShiBtnHelper.
        setButtonInfo(btContainer, data)
        // Replaces the position-based click from onCreateViewHolder and passes the bound item
        // directly.
        holder.itemView.setOnClickListener{
            listener?.onItemClick(holder.adapterPosition, data)
        }
    }

    /**
     * Rebuilds the dine-in button bar from show_btn, hiding the bar when the helper returns no
     * buttons.
     */
    private fun setButtonInfo(container: ViewGroup, data: Item?) {
        // Clears first so buttons from a previously bound order never stay in a recycled row.
        container.removeAllViews()
        val list = tangShiBtnHelper.getButtonList(data!!.show_btn)
        if (list.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        // Collects the buttons so the helper can lay them out together in addToContainer.
        val viewList: MutableList<View?> = ArrayList(list.size)
        for (buttonConfig in list) {
            val btn = tangShiBtnHelper.buildButton(container.context, buttonConfig)
            // The helper-built button's tag must be a String, because it is cast and forwarded as
            // the operation key.
            btn.setOnClickListener { v: View ->
                if (tangShiOperationListener != null) {
                    tangShiOperationListener!!.invoke(v.tag as String, data)
                }
            }
            viewList.add(btn)
        }
        tangShiBtnHelper.addToContainer(container, viewList)
    }

    /**
     * Lists each basket's products. Basket i uses colorList[i % size]; with 5 colors, the sixth
     * basket (i = 5) uses color 0 again.
     */
    private fun setTangShiProductInfo(holder: BaseViewHolder, data: Item?) {
        val container = holder.getView<View>(R.id.ll_goods_container) as LinearLayout
        container.removeAllViews()
        // products and each basket's product list are iterated directly, so both must be non-null
        // here.
        val basketList = data!!.products
        for (i in basketList.indices) {
            val colorIndex = i % colorList.size
            val basketInfo = basketList[i]
            val color = colorList[colorIndex]
            // The basket header is inflated for every basket but added only when there is more
            // than one.
            val v = getBasketView(Color.parseColor(color), basketInfo.basket_title, container)
            if (basketList.size > 1) {
                container.addView(v)
            }
            val productList = basketInfo.product
            for (productInfo in productList) {
                val productView = mInflater.getTangShiProductView(productInfo, container)
                container.addView(productView)
            }
        }
    }

    /**
     * Fills a third-party card. The status holder is resolved first because the refund header and
     * the action buttons read its currentStatus and operations.
     */
    private fun bindSanFangView(holder: BaseViewHolder, data: Item?) {
        val orderStatusHolder = getSanFangOrderStatusHolder(data)
        // Tapping the card opens ThreeOrderDetailActivity for this order instead of calling the
        // base listener.
        holder.itemView.setOnClickListener { v: View? -> context.startActivity(ThreeOrderDetailActivity.buildIntent(data!!.order_id, context)) }
        //设置退款状态
        setTuiKuanHeaderDisplayStatus(orderStatusHolder, data, holder)

        //设置订单类型
        val spannableString = SpannableString("#" + data!!.day_num)
        // Only the leading "#" is shrunk to 10dp, as on the other card types.
        spannableString.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_order_num) as TextView).text = spannableString
        // Rows of this type always have from "own", so setOrderTypeTag reaches its last branch and
        // clears the image.
        setOrderTypeTag(holder.getView(R.id.iv_order_type), data.from)

        //设置收货人姓名
        (holder.getView<View>(R.id.tv_customer_name) as TextView).text = data.contact

        //设置订单状态
        (holder.getView<View>(R.id.tv_delivery_status) as TextView).text = data.order_status_label

        //设置送货区域
        val currentAddress = data.addr + if (TextUtils.isEmpty(data.house)) "" else data.house
        (holder.getView<View>(R.id.tv_address) as TextView).text = currentAddress

        //设置查看位置点击事件
        holder.getView<View>(R.id.iv_location).setOnClickListener { view: View? -> context.startActivity(getLookPathIntent(data)) }
        (holder.getView<View>(R.id.tv_delivery_time) as TextView).text = data.pei_time_label


        //设置不是新客户
        holder.getView<View>(R.id.tv_new_customer_label).visibility = View.GONE

        //设置支付类型
        val payType = context.getString(if ("1" == data.online_pay) R.string.在线支付 else R.string.货到付款)
        (holder.getView<View>(R.id.tv_pay_type) as TextView).text = context.getString(R.string.pay_type_format, payType)
        // Cleared before setSanFangOrderProductInfo adds product rows, so a recycled row does not
        // show duplicates.
        val contentContainer = holder.getView<ViewGroup>(R.id.ll_goods_container)
        contentContainer.removeAllViews()

        //设置商品信息
        setSanFangOrderProductInfo(data, holder)

        //设置配送费和小费
        setPriceInfoDisplayStatus(data, holder, orderStatusHolder)

        //设置订单号
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_order_id) as TextView).text = context.getString(R.string.单号format, data.order_id)
        // Order time to the minute.
        val orderTime = Utils.convertDate(data.dateline, "MM-dd HH:mm")
        (holder.getView<View>(R.id.tv_order_time) as TextView).text = context.getString(R.string.下单format, orderTime)
        (holder.getView<View>(R.id.tv_mark) as TextView).text = if (TextUtils.isEmpty(data.intro)) context.getString(R.string.无) else data.intro


        //设置按钮显示状态
        holder.getView<View>(R.id.iv_call).setOnClickListener { v: View? ->
            if (!TextUtils.isEmpty(data.mobile)) {
                showCallDialog(data)
            }
        }
        // Buttons come from the status holder refreshed by getSanFangOrderStatusHolder earlier in
        // this bind.
        buildSanFangOrderOptions(holder, orderStatusHolder.operations)
    }

    /**
     * Builds the action buttons right-aligned: a weight-1 blank view fills the left side, then one
     * inflated button per operation in list order.
     */
    private fun buildSanFangOrderOptions(holder: BaseViewHolder, orderOperations: ArrayList<SanfangOrderStatusHolder.OrderOperation>) {
        val container = holder.getView<View>(com.yida.waimaibiz.R.id.ll_btn_container) as LinearLayout
        // With no operations it hides the bar and returns before removeAllViews, so earlier
        // children stay but are not visible.
        if (orderOperations.size == 0) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        container.removeAllViews()
        val blank = View(context)
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        blank.layoutParams = params
        container.addView(blank)
        for (i in orderOperations.indices) {
            val operation = orderOperations[i]
            // Inflated without attaching so the layout's LinearLayout params can be adjusted
            // before addView.
            val tv = mInflater.inflate(R.layout.order_btn_layout, container, false) as TextView
            tv.setText(operation.operationTextRes)
            tv.setTextColor(operation.textColor)
            tv.setBackgroundResource(operation.backgroundRes)
            tv.setOnClickListener(operation.listener)
            val layoutParams = tv.layoutParams as LinearLayout.LayoutParams
            // Only buttons after the first get the gap, so spacing appears between buttons and not
            // before the first one.
            if (i > 0) {
                // Converts 16dp to pixels; at a density of 2.0 this is 32px.
                layoutParams.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            }
            container.addView(tv)
            tv.layoutParams = layoutParams
        }
    }

    /**
     * Shows delivery fee plus tip as one total, followed by the tip alone in color_333333 when the
     * tip is positive. Example: pei_amount "5" and tip "2" show the formatted 7, then tip_format
     * filled with the formatted 2.
     */
    private fun setPriceInfoDisplayStatus(data: Item?, holder: BaseViewHolder, orderStatusHolder: SanfangOrderStatusHolder) {
        val price = Utils.parseDouble(data!!.pei_amount) + Utils.parseDouble(data.tip)
        val format = NumberFormatUtils.getInstance().format(price)
        val ssb = SpannableStringBuilder(format)
        if (Utils.parseDouble(data.tip) > 0) {
            val tipLabel = NumberFormatUtils.getInstance().format(data.tip)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333))
            ssb.append(context.getString(R.string.tip_format, tipLabel), colorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (holder.getView<View>(R.id.tv_delivery_price) as TextView).text = ssb
    }

    /**
     * Lists the flat `product` list of a third-party order. The goods count is the number of
     * entries, not the sum of quantities as on delivery cards.
     */
    private fun setSanFangOrderProductInfo(data: Item?, holder: BaseViewHolder) {
        val productList = data!!.product
        val container = holder.getView<View>(R.id.ll_goods_container) as ViewGroup
        // With no products, both the goods header group and the container are hidden and no expand
        // handler is set.
        if (productList == null || productList.size == 0) {
            (holder.getView<View>(R.id.group_goods_info) as Group).visibility = View.GONE
            container.visibility = View.GONE
            return
        }
        (holder.getView<View>(R.id.group_goods_info) as Group).visibility = View.VISIBLE
        (holder.getView<View>(R.id.tv_goods_count) as TextView).text = context.getString(R.string.goods_count_format, productList.size)
        for (productInfo in productList) {
            val v = getProductView(productInfo, container, data)
            container.addView(v)
        }
        // For this card type a stored true means collapsed, and an absent entry counts as true, so
        // cards start collapsed showing the 展开 label.
        var isExpand = expandState[data.order_id]
        if (isExpand == null) {
            isExpand = true
        }
        (holder.getView<View>(R.id.tv_expand) as TextView).setText(if (isExpand) R.string.展开 else R.string.收起)
        container.visibility = if (!isExpand) View.VISIBLE else View.GONE
        (holder.getView<View>(R.id.tv_expand) as TextView).setOnClickListener { v: View? ->
            var expand = expandState[data.order_id]
            // Absent becomes false and true becomes false, which shows the list; false becomes
            // true, which hides it again.
            expand = expand != null && !expand
            expandState[data.order_id] = expand
            // Rebinds every row so the new flag is applied.
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the cached holder for this order or creates one. The success listener is attached
     * only once, at creation, and updateData runs on every bind so status and operations follow
     * the current Item.
     */
    private fun getSanFangOrderStatusHolder(data: Item?): SanfangOrderStatusHolder {
        var orderStatusHolder = sanFangOrderStatusHolders[data!!.order_id]
        if (orderStatusHolder == null) {
            orderStatusHolder = SanfangOrderStatusHolder(context)
            // A successful operation asks the owner to reload the list through onReloadListener,
            // if one is set.
            orderStatusHolder.setOnOperationSuccessListener {
                if (onReloadListener != null) {
                    onReloadListener!!.invoke()
                }
            }
            sanFangOrderStatusHolders[data.order_id] = orderStatusHolder
        }
        orderStatusHolder.updateData(data)
        return orderStatusHolder
    }

    /**
     * Shows the refund header only when the holder's status is 296, 304 or 306; a null refund_info
     * leaves time and tip text empty.
     */
    private fun setTuiKuanHeaderDisplayStatus(sanfangOrderStatusHolder: SanfangOrderStatusHolder, data: Item?, holder: BaseViewHolder) {
        val currentStatus = sanfangOrderStatusHolder.currentStatus
        if (currentStatus == 296 || currentStatus == 304 || currentStatus == 306) {
            holder.getView<View>(R.id.cl_refund).visibility = View.VISIBLE
            val formatTime = if (data!!.refund_info == null) "" else Utils.convertDate(data.refund_info.dateline, "MM-dd HH:mm:ss")
            (holder.getView<View>(R.id.tv_time) as TextView).text = formatTime
            (holder.getView<View?>(R.id.tv_refund_tip) as TextView).text = if (data.refund_info == null) "" else data.refund_info.reflect
        } else {
            holder.getView<View>(R.id.cl_refund).visibility = View.GONE
        }
    }

    /**
     * Sets the source icon: "ele" and "meituan" get their mipmaps, and any other non-empty value
     * clears the image.
     */
    private fun setOrderTypeTag(ivOrderType: View?, from: String?) {
        val imageView = ivOrderType as ImageView?
        if (TextUtils.isEmpty(from)) {
            // A null or empty source returns without touching the image.
            return
        }
        if ("ele" == from) {
            imageView!!.setImageResource(R.mipmap.icon_ele)
        } else if ("meituan" == from) {
            imageView!!.setImageResource(R.mipmap.icon_meituan)
        } else {
            imageView!!.setImageDrawable(null)
        }
    }

    /**
     * Fills a delivery card: refund header, reminder and new-customer badges, status and address
     * (self pickup when pei_type is "3"), goods list with collapse state, fees, goods quantity,
     * payment or meal badge and the bottom buttons.
     */
    private fun bindWaiMaiView(holder: BaseViewHolder, data: Item?) {
        val spannableString = SpannableString("#" + data!!.day_num)
        spannableString.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_order_num) as TextView).text = spannableString
        (holder.getView<View>(R.id.tv_customer_name) as TextView).text = data.contact
        (holder.getView<View>(R.id.tv_delivery_time) as TextView).text = data.pei_time_label

        //判断退款字段加载退款提示
        val refundInfo = data.refund_info
        // The refund header needs both a refund_info and non-empty reflect text; the question icon
        // shows that text in a dialog.
        if (refundInfo != null && !TextUtils.isEmpty(refundInfo.reflect)) {
            holder.getView<View>(R.id.cl_refund).visibility = View.VISIBLE
            (holder.getView<View?>(R.id.tv_refund_tip) as TextView).text = refundInfo.reflect
            val refundTime = Utils.convertDate(refundInfo.dateline, "MM-dd HH:mm:ss")
            (holder.getView<View>(R.id.tv_time) as TextView).text = refundTime
            holder.getView<View>(com.yida.waimaibiz.R.id.iv_question).setOnClickListener { v: View? -> showTipDialog(refundInfo.reflect) }
        } else {
            holder.getView<View>(R.id.cl_refund).visibility = View.GONE
        }

        //是否催单
        holder.getView<View>(R.id.ll_cui).visibility = if (Utils.parseInt(data.cui_count) > 0) View.VISIBLE else View.GONE

        //是否新客户
        (holder.getView<View>(R.id.tv_new_customer_label) as TextView).visibility = if ("0" == data.is_new) View.GONE else View.VISIBLE

        //设置单状态和位置详情
        val statusRes = if ("3" == data.pei_type) context.getString(R.string.自提format, data.order_status_label) else data.order_status_label
        (holder.getView<View>(R.id.tv_delivery_status) as TextView).text = statusRes
        // The location button starts the map activity chosen by getLookPathIntent.
        holder.getView<View>(R.id.iv_location).setOnClickListener { view: View? -> context.startActivity(getLookPathIntent(data)) }
        // Self-pickup orders (pei_type "3") have no delivery location, so the map button is
        // hidden.
        holder.getView<View>(R.id.iv_location).visibility = if ("3" == data.pei_type) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.iv_call).setOnClickListener { v: View? -> showCallDialog(data) }
        // Made visible first because a recycled row may have hidden it for an order with status
        // "0".
        holder.getView<View>(R.id.iv_chat).visibility = View.VISIBLE
        // Chat is offered only when order_status is not "0".
        if ("0" != data.order_status) {
            holder.getView<View>(R.id.iv_chat).setOnClickListener { v: View? -> Utils.goChatPage(context, data) }
        } else {
            holder.getView<View>(R.id.iv_chat).visibility = View.GONE
        }


        //下单次数
        (holder.getView<View>(R.id.tv_order_times) as TextView).text = if (TextUtils.isEmpty(data.count_order)) "" else context.getString(R.string.第次下单f, data.count_order)


        //加载送货区域
        val currentAddress = if ("3" == data.pei_type) context.getString(R.string.店内自提) else data.addr + if (TextUtils.isEmpty(data.house)) "" else data.house
        (holder.getView<View>(R.id.tv_address) as TextView).text = currentAddress

        //加载商品信息
        val productContainer = holder.getView<View>(R.id.ll_goods_container) as ViewGroup
        // Basket and product rows include refund controls from getProductView.
        setWaiMaiProductInfo(productContainer, data)


        //加载展开状态
        var isExpand = expandState[data.order_id]
        // Delivery cards start collapsed; a stored true means collapsed, so the label shows 展开 and
        // the info container is hidden.
        if (isExpand == null) {
            isExpand = true
        }
        (holder.getView<View>(R.id.tv_expand) as TextView).setText(if (isExpand) R.string.展开 else R.string.收起)
        // Unlike dine-in cards, the outer goods info container is toggled, not the product list
        // itself.
        holder.getView<View?>(com.yida.waimaibiz.R.id.ll_goods_info_container).visibility = if (isExpand) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.tv_expand).setOnClickListener { v: View? ->
            val e = expandState[data.order_id]
            // Absent or true becomes false (shown); false becomes true (hidden).
            expandState[data.order_id] = e != null && !e
            notifyDataSetChanged()
        }
        //加载预计收入和订单金额等信息
        holder.getView<View>(R.id.iv_expect_income).setOnClickListener { v: View? ->
            if (data.yuji_info != null && !data.yuji_info.isEmpty()) {
                PriceDescDialog(context).setData(data.yuji_info).show()
            }
        }
        (holder.getView<View>(R.id.tv_price) as TextView).text = NumberFormatUtils.getInstance().format(data.amount)
        //加载订单备注、支付信息
        (holder.getView<View>(R.id.tv_mark) as TextView).text = if (TextUtils.isEmpty(data.intro)) context.getString(R.string.无) else data.intro
        (holder.getView<View>(com.yida.waimaibiz.R.id.tv_order_id) as TextView).text = context.getString(R.string.单号format, data.order_id)
        val orderTime = Utils.convertDate(data.dateline, "MM-dd HH:mm")
        (holder.getView<View>(R.id.tv_order_time) as TextView).text = context.getString(R.string.下单format, orderTime)
        val payType = context.getString(if ("1" == data.online_pay) R.string.在线支付 else R.string.货到付款)
        (holder.getView<View>(R.id.tv_pay_type) as TextView).text = context.getString(R.string.pay_type_format, payType)
        //加载打包费配送费
        (holder.getView<View>(R.id.tv_package_price) as TextView).text = NumberFormatUtils.getInstance().format(data.package_price)
        (holder.getView<View>(R.id.tv_delivery_price) as TextView).text = NumberFormatUtils.getInstance().format(data.freight)
        // The presentation row is shown only when manadd has text.
        if (TextUtils.isEmpty(data.manadd)) {
            holder.getView<View>(R.id.rl_presentation).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.rl_presentation).visibility = View.VISIBLE
            (holder.getView<View?>(R.id.tv_presentation_text) as TextView).text = data.manadd
        }
        // Sums product_number over all baskets. Example: baskets with quantities [2, 1] and [3]
        // give 6; baskets with a null or empty product list are skipped.
        var goodsCount = 0
        if (data.products != null) {
            for (basketInfo in data.products) {
                if (basketInfo.product == null || basketInfo.product.isEmpty()) {
                    continue
                }
                for (product in basketInfo.product) {
                    goodsCount += Utils.parseInt(product.product_number)
                }
            }
        }
        (holder.getView<View>(R.id.tv_goods_count) as TextView).text = context.getString(R.string.goods_count_format, goodsCount)
        // The badge shows for cash on delivery or for any meal status other than "-1". online_pay
        // "0" takes priority (bg_hdfk); otherwise chucan_status "1" gives chucan_label_1 and any
        // other value chucan_label_0.
        if ("-1" != data.chucan_status || "0" == data.online_pay) {
            holder.getView<View>(R.id.iv_huodao).visibility = View.VISIBLE
            (holder.getView<View>(R.id.iv_huodao) as ImageView).setImageResource(if ("0" == data.online_pay) R.mipmap.bg_hdfk else if ("1" == data.chucan_status) R.mipmap.chucan_label_1 else R.mipmap.chucan_label_0)
        } else {
            holder.getView<View>(R.id.iv_huodao).visibility = View.GONE
        }

        //加载底部按钮
        val btContainer = holder.getView<ViewGroup>(com.yida.waimaibiz.R.id.ll_btn_container)
        // Built from show_btn via waiMaiBtnHelper; taps go to waiMaiOperationListener.
        setWaiMaiButtonInfo(btContainer, data)
    }

    /**
     * One-button message dialog used for the refund reason text.
     */
    private fun showTipDialog(content: String) {
        val tipDialog = AlertDialog.Builder(context, R.style.LightDialog).setMessage(content).setPositiveButton(R.string.确定) { dialog, which -> dialog.dismiss() }.create()
        // The button is colored in the show listener because AlertDialog creates its buttons only
        // when it is shown.
        tipDialog.setOnShowListener { dialog: DialogInterface? -> tipDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_4A9FFD)) }
        tipDialog.show()
    }

    /**
     * Delivery-card version of setButtonInfo: clears the bar, hides it for an empty list,
     * otherwise adds helper-built buttons whose String tag is forwarded with the Item.
     */
    private fun setWaiMaiButtonInfo(container: ViewGroup, data: Item?) {
        container.removeAllViews()
        val list = waiMaiBtnHelper.getButtonList(data!!.show_btn)
        if (list.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        val viewList: MutableList<View> = ArrayList(list.size)
        for (buttonConfig in list) {
            val btn = waiMaiBtnHelper.buildButton(container.context, buttonConfig)
            btn.setOnClickListener { v: View ->
                if (waiMaiOperationListener != null) {
                    waiMaiOperationListener!!.invoke(v.tag as String, data)
                }
            }
            viewList.add(btn)
        }
        waiMaiBtnHelper.addToContainer(container, viewList)
    }

    /**
     * Same basket layout and color cycling as setTangShiProductInfo, but each product row comes
     * from getProductView, with price, quantity and refund controls.
     */
    private fun setWaiMaiProductInfo(container: ViewGroup, data: Item?) {
        container.removeAllViews()
        // products and each basket's product list are iterated without null checks here.
        val basketList = data!!.products
        for (i in basketList.indices) {
            val colorIndex = i % colorList.size
            val basketInfo = basketList[i]
            val color = colorList[colorIndex]
            val v = getBasketView(Color.parseColor(color), basketInfo.basket_title, container)
            if (basketList.size > 1) {
                container.addView(v)
            }
            val productList = basketInfo.product
            for (productInfo in productList) {
                val productView = getProductView(productInfo, container, data)
                container.addView(productView)
            }
        }
    }

    /**
     * Builds one discount row per bean, showing the title and "-" plus the formatted amount; e.g.
     * amount "3.5" shows "-" followed by the formatted 3.5. A null or empty list leaves the
     * container empty.
     */
    private fun initDiscountInfo(youhui: List<DiscountInfoBean?>?, container: ViewGroup) {
        container.removeAllViews()
        if (youhui == null || youhui.isEmpty()) {
            return
        }
        for (bean in youhui) {
            val contentView = mInflater.inflate(R.layout.item_discount_info_layout, container, false)
            val discountNameTV = contentView.findViewById<TextView>(R.id.tv_discount_name)
            val discountValueTV = contentView.findViewById<TextView>(R.id.tv_discount_price)
            // Each bean in the list must be non-null.
            discountNameTV.text = bean!!.title
            val discountPrice = NumberFormatUtils.getInstance().format(Utils.parseDouble(bean.amount))
            discountValueTV.text = String.format("-%s", discountPrice)
            container.addView(contentView)
        }
    }

    /**
     * The placeholder row only wires its reload button to onReloadListener.
     */
    private fun bindEmptyView(holder: BaseViewHolder) {
        holder.getView<View>(R.id.bt_reload).setOnClickListener { v: View? ->
            if (onReloadListener != null) {
                onReloadListener!!.invoke()
            }
        }
    }

    /**
     * Binds the settings row: the auto-receive toggle and three warning banners (low volume, no
     * printer, notifications off), each with actions that write ValueStoreUtil values and then
     * rebind.
     */
    private fun bindSettingView(holder: BaseViewHolder) {
        val isShow = isTipBluetoothSetting
        holder.getView<View>(R.id.iv_print_tag).setOnClickListener { v: View? ->
            context.startActivity(Intent(context, PrintSettingActivity::class.java))
        }
        // An absent "autoReceiveOrder" value counts as off.
        var receiveOrder = ValueStoreUtil.getInstance().getValue("autoReceiveOrder") as Boolean?
        if (receiveOrder == null) {
            receiveOrder = false
        }
        holder.getView<View>(R.id.iv_auto_receive_order).isSelected = receiveOrder!!
        // Stores the inverse of the current selection, then rebinds so the icon is redrawn from
        // the stored value instead of toggling the view directly.
        holder.getView<View>(R.id.iv_auto_receive_order).setOnClickListener { view: View ->
            val isSelected = view.isSelected
            ValueStoreUtil.getInstance().putValue("autoReceiveOrder", !isSelected)
            notifyDataSetChanged()
        }
        val bluetooth = ValueStoreUtil.getInstance().getValue("connectedBluetooth") as String?
        holder.getView<View>(R.id.iv_print_tag).isSelected = !TextUtils.isEmpty(bluetooth)
        // The volume banner shows when media volume is below 70% and the user has not chosen to
        // ignore it.
        holder.getView<View>(R.id.cl_voice).visibility = if (checkAudioVolume() && !isIgnoreVolume) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.cl_print).visibility = if (isShow) View.VISIBLE else View.GONE
        // The push banner shows only while app notifications are disabled.
        holder.getView<View>(R.id.cl_push).visibility = if (isNotificationEnabled) View.GONE else View.VISIBLE
        // Confirming the dialog writes "ignoreVolume" with putValueInMemory, the same store
        // isIgnoreVolume reads, and rebinds to hide the banner.
        holder.getView<View>(R.id.tv_voice_ignore).setOnClickListener { view: View? -> showTipDialog { dialog: DialogInterface, which: Int ->
            ValueStoreUtil.getInstance().putValueInMemory("ignoreVolume", true)
            notifyDataSetChanged()
            dialog.dismiss()
        } }
        holder.getView<View>(R.id.tv_print_setting).setOnClickListener { view: View ->
            context.startActivity(Intent(context, PrintSettingActivity::class.java))
        }
        // Confirming writes "ignorePrintSetting", which isTipBluetoothSetting reads, then rebinds.
        holder.getView<View>(R.id.tv_print_ignore).setOnClickListener { view: View? -> showTipDialog { dialog: DialogInterface, which: Int ->
            ValueStoreUtil.getInstance().putValueInMemory("ignorePrintSetting", true)
            notifyDataSetChanged()
            dialog.dismiss()
        } }
        holder.getView<View>(R.id.tv_push_setting).setOnClickListener { view: View? -> toNotificationSetting() }
    }

    /**
     * True only when no "connectedBluetooth" value is stored (null) and the print banner has not
     * been ignored.
     */
    private val isTipBluetoothSetting: Boolean
        get() {
            val instance = ValueStoreUtil.getInstance()
            val bluetooth = instance.getValue("connectedBluetooth") as String?
            var hide = instance.getValueInMemory("ignorePrintSetting") as Boolean?
            if (hide == null) {
                hide = false
            }
            return bluetooth == null && !hide
        }

    /**
     * Compares current to max media-stream volume as a float ratio. Example: 10 of 15 is about
     * 0.67, so true; 11 of 15 is about 0.73, so false.
     */
    private fun checkAudioVolume(): Boolean {
        val maxVolume: Int
        val currentVolume: Int
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // If both values were 0, 0f/0 is NaN and the comparison is false, so the banner stays
        // hidden.
        return currentVolume * 1.0f / maxVolume < 0.7f
    }

    /**
     * An absent "ignoreVolume" value counts as not ignored.
     */
    private val isIgnoreVolume: Boolean
        private get() {
            var ignore = ValueStoreUtil.getInstance().getValueInMemory("ignoreVolume") as Boolean?
            if (ignore == null) {
                ignore = false
            }
            return ignore
        }
    private val isNotificationEnabled: Boolean
        private get() {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

    /**
     * Opens the system notification settings for this app; package and uid are supplied under
     * several extra keys.
     */
    private fun toNotificationSetting() {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        intent.putExtra("android.provider.extra.CHANNEL_ID", context.applicationInfo.uid)
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        // NEW_TASK lets the activity start from a context that need not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Starts only when some activity resolves the intent, so devices without that screen do
        // nothing instead of throwing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Confirm/cancel dialog for ignoring a settings banner; the given listener runs on the
     * positive button and must dismiss the dialog itself.
     */
    private fun showTipDialog(listener: DialogInterface.OnClickListener?) {
        val tipDialog = AlertDialog.Builder(context).setTitle(R.string.温馨提示).setMessage(R.string.ignore_setting).setNegativeButton(R.string.cancle) { dialog, which -> dialog.dismiss() }.setPositiveButton(R.string.确定, listener).create()
        tipDialog.setOnShowListener { dialog: DialogInterface? ->
            tipDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
            tipDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
        }
        tipDialog.show()
    }

    /**
     * Inflates a basket header without attaching it, so callers decide whether to add it; colorInt
     * fills the tag bar.
     */
    private fun getBasketView(colorInt: Int, basket_title: String?, container: ViewGroup): View {
        val view = mInflater.inflate(R.layout.item_basket_layout, container, false)
        val v = view.findViewById<View>(R.id.v_tag)
        val tv = view.findViewById<TextView>(R.id.tv_name)
        v.setBackgroundColor(colorInt)
        tv.text = basket_title
        return view
    }

    /**
     * Builds one product row. Discounted items (huodong_id or huangou_id above 0) show
     * product_prices with the struck-through old price; others show product_oldprices as the
     * price. Refund controls depend on refund_status and part_refund.
     */
    private fun getProductView(productInfo: ProductInfo, container: ViewGroup, data: Item?): View {
        val productView = mInflater.inflate(R.layout.adapter_product, container, false) as LinearLayout
        val classify: TextView = productView.findViewById(R.id.tv_selected_classify)
        val num: TextView = productView.findViewById(R.id.tv_product_num)
        val refundNum: TextView = productView.findViewById(R.id.tv_product_refund_num)
        val price: TextView = productView.findViewById(R.id.tv_product_price)
        val oldPrice: TextView = productView.findViewById(R.id.tv_product_old_price)
        val refund: TextView = productView.findViewById(R.id.tv_refund)
        val isDiscount: Boolean = Utils.parseInt(productInfo.huodong_id) > 0 || Utils.parseInt(productInfo.huangou_id) > 0
        //商品原价
        oldPrice.visibility = if (isDiscount) View.VISIBLE else View.GONE
        if (isDiscount) {
            oldPrice.text = NumberFormatUtils.getInstance().format(productInfo.product_oldprices)
            val paint = oldPrice.paint
            // The strike-through is added to the paint's own flags, such as anti-aliasing.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            price.text = NumberFormatUtils.getInstance().format(productInfo.product_prices)
        } else {
            price.text = NumberFormatUtils.getInstance().format(productInfo.product_oldprices)
        }

        //商品款式
        classify.text = getSpliceName(productInfo)

        //商品件数
        num.text = String.format("x%s", productInfo.product_number)
        // INVISIBLE keeps the row's spacing; the label is hidden when refund_number is empty or
        // "0".
        if (TextUtils.isEmpty(productInfo.refund_number)) {
            refundNum.visibility = View.INVISIBLE
        } else {
            refundNum.text = String.format("（已退x%s）", productInfo.refund_number)
            refundNum.visibility = if (productInfo.refund_number != "0") View.VISIBLE else View.INVISIBLE
        }
        // Partial refund is offered only when the product is not yet refunded and part_refund is
        // "1".
        if ("0" == productInfo.refund_status && "1" == productInfo.part_refund) {
            refund.visibility = View.VISIBLE
            refund.text = "退款"
            refund.setTextColor(ContextCompat.getColor(context, R.color.blu_theme))
            refund.setOnClickListener { view: View? ->
                val info = "确定将" + getSpliceName(productInfo) + "的金额退款给客户吗？"
                // Refundable maximum = ordered minus already refunded; e.g. product_number "5" and
                // refund_number "2" give "3".
                val number = (Utils.parseInt(productInfo.product_number) - Utils.parseInt(productInfo.refund_number)).toString()
                showTipDialog(info, number, ProductRefundDialog.OnButtonClickListener { dialogView: View?, refundNumber: Int ->
                    data!!.pid = productInfo.pid
                    data.refundNumber = refundNumber
                    if (waiMaiOperationListener != null) {
                        waiMaiOperationListener!!.invoke("single_refund", data)
                    }
                })
            }
        } else if ("1" == productInfo.refund_status) {
            refund.visibility = View.VISIBLE
            refund.text = "已退款"
            refund.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            refund.isClickable = false
        } else {
            refund.visibility = View.GONE
        }
        return productView
    }

    /**
     * Refund dialog; maxNumberStr must be an integer string, which holds for the value built in
     * getProductView.
     */
    private fun showTipDialog(message: String, maxNumberStr: String, onConfirm: ProductRefundDialog.OnButtonClickListener?) {
        val dialog = ProductRefundDialog(context)
        dialog.setTitleText(R.string.退款提示)
        dialog.setMessage(message)
        dialog.setMaxNumber(maxNumberStr.toInt())
        dialog.setPositiveListener(onConfirm)
        dialog.show()
    }

    /**
     * Picks the map screen from MyApplication.MAP: GAODE gives ShopMapActivity, GOOGLE gives
     * ShopMapActivityGMS, both with the order's lat and lng extras.
     */
    private fun getLookPathIntent(data: Item?): Intent {
        val intent = Intent()
        if (MyApplication.MAP == Api.GAODE) {
            intent.setClass(context, ShopMapActivity::class.java)
            intent.putExtra("lat", data!!.lat)
            intent.putExtra("lng", data.lng)
        } else if (MyApplication.MAP == Api.GOOGLE) {
            intent.setClass(context, ShopMapActivityGMS::class.java)
            intent.putExtra("lat", data!!.lat)
            intent.putExtra("lng", data.lng)
        }
        return intent
    }

    /**
     * Passes the rider's phone (or null when the staff member has none) and the customer's mobile;
     * nothing happens without a customer mobile.
     */
    private fun showCallDialog(data: Item?) {
        if (TextUtils.isEmpty(data!!.mobile)) {
            return
        }
        //骑手有电话时一并传入
        val staff = data.staff
        val phone = if (staff != null && !TextUtils.isEmpty(staff.mobile)) staff.mobile else null
        val dialog = CallPhoneDialog(context)
        dialog.setPhonenum(phone, data.mobile)
        dialog.show()
    }

    /**
     * The empty layout is the default, covering VIEW_TYPE_EMPTY and any unknown type.
     */
    override fun getLayoutResourceId(viewType: Int): Int {
        var res = R.layout.list_item_empty_layout
        when (viewType) {
            VIEW_TYPE_WAI_MAI -> res = R.layout.list_item_order_layout
            VIEW_TYPE_SAN_FANG -> res = R.layout.list_item_third_order_layout
            VIEW_TYPE_SETTING -> res = R.layout.list_item_setting_layout
            VIEW_TYPE_TANG_SHI -> res = R.layout.list_item_tangshi_layout
            else -> {
            }
        }
        return res
    }

    /**
     * Distinct view-type ids shared by getItemViewType, onBindViewHolder and getLayoutResourceId.
     */
    companion object {
        private const val VIEW_TYPE_WAI_MAI = 18
        private const val VIEW_TYPE_SAN_FANG = 19
        private const val VIEW_TYPE_TANG_SHI = 20
        private const val VIEW_TYPE_EMPTY = 21
        private const val VIEW_TYPE_SETTING = 22
    }

    /**
     * Assigns the three vals declared without initializers; Kotlin runs initializers in source
     * order, so this runs after the other property initializers above.
     */
    init {
        colorList = context.resources.getStringArray(R.array.color_list)
        sanFangOrderStatusHolders = HashMap()
        mInflater = LayoutInflater.from(context)
    }
}
