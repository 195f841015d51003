/*
 * Shows order cards for Item data, or a single placeholder row with a reload button when the list
 * is empty. Each card shows the order number, table, amounts, remark, time, pay type, a
 * collapsible product section grouped by basket, and action buttons built by TangShiBtnHelper from
 * show_btn. Expanded or collapsed state is kept in expandState by order_id, so it survives
 * recycling and the full refreshes that a toggle triggers. The owner sets reloadListener for the
 * placeholder and operationListener for button clicks, which receives the button's tag and its
 * order.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.biz.httputils.mode.Item
import com.biz.httputils.mode.ProductInfo
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.utils.NumberFormatUtils
import com.dorronor.waimaibiz.utils.TangShiBtnHelper
import com.dorronor.waimaibiz.utils.Utils

class TangShiOrderAdapter(context: Context) : BaseRvAdapter<Item>(context) {
    override fun getLayoutResourceId(viewType: Int): Int {
        return if (viewType == VIEW_TYPE_NORMAL) R.layout.list_item_tangshi_layout else R.layout.list_item_empty_layout
    }

    /**
     * Called from the reload button on the empty placeholder row.
     */
    var reloadListener: (() -> Unit)? = null
    var operationListener: ((String, Item) -> Unit)? = null

    /**
     * Each entry is passed to Color.parseColor, which throws IllegalArgumentException on a string
     * it cannot parse.
     */
    private val colorList = context.resources.getStringArray(R.array.color_list)
    private val mInflater = LayoutInflater.from(context)
    /**
     * A missing key means collapsed; entries are only added or toggled by the expand click.
     */
    private val expandState = HashMap<String, Boolean>()
    private val buttonHelper = TangShiBtnHelper()

    override fun getItemViewType(position: Int): Int {
        // Uses super.getItemCount because this class's own count reports 1 when there is no data.
        return if (position == 0 && super.getItemCount() == 0) {
            VIEW_TYPE_EMPTY
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The base class inflates the layout picked by getLayoutResourceId; for the placeholder,
        // the settings view is hidden and reload is wired once here rather than on every bind.
        val vh = super.onCreateViewHolder(parent, viewType)
        if (viewType == VIEW_TYPE_EMPTY) {
            vh.getView<View>(R.id.cv_setting).visibility = View.GONE

            vh.getView<View>(R.id.bt_reload).setOnClickListener { reloadListener?.invoke() }
        }
        return vh
    }

    override fun getItemCount(): Int {
        // Reports one row for an empty list so the placeholder can be shown: 0 orders gives 1, and
        // 5 orders gives 5.
        return if (super.getItemCount() == 0) {
            1
        } else {
            super.getItemCount()
        }
    }

    companion object {
        private const val VIEW_TYPE_EMPTY = 19
        private const val VIEW_TYPE_NORMAL = 18
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The placeholder has nothing to bind, and returning here avoids reading data[0] from an
        // empty list.
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            return
        }

        val item = data[position]

        var orderNum: String? = item.day_num
        orderNum = "#$orderNum"
        val sp = SpannableString(orderNum)
        // Only the leading "#" is drawn at 10dp (the true flag means dip units); the number keeps
        // the TextView's own size.
        sp.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (holder.getView(com.yida.waimaibiz.R.id.tv_order_num) as TextView).text = sp

        (holder.getView(R.id.tv_table_num) as TextView).text = item.desk



        (holder.getView(com.yida.waimaibiz.R.id.tv_order_status_label) as TextView).text =
            item.order_status_label

        (holder.getView(R.id.tv_customer_num) as TextView).text =
            context.getString(R.string.people_num_format, item.people_number)


        (holder.getView(com.yida.waimaibiz.R.id.tv_expect_income) as TextView).text = NumberFormatUtils.getInstance().format(item.yuji_price) // 预计订单金额


        (holder.getView(R.id.tv_need_pay) as TextView).text = NumberFormatUtils.getInstance().format(item.amount) // 需要支付

        //若无备注,展示"无备注"
        val remark = if (TextUtils.isEmpty(item.intro)) context.getString(R.string.无备注) else item.intro
        (holder.getView(R.id.tv_mark) as TextView).text = remark

        (holder.getView(com.yida.waimaibiz.R.id.tv_order_id) as TextView).text =
            context.getString(R.string.单号format, item.order_id)


        val dateline = Utils.convertDate(item.dateline, "MM-dd HH:mm:ss")
        (holder.getView(R.id.tv_order_time) as TextView).text = context.getString(R.string.下单format, dateline)


        //支付类型
        val payTypeStringRes =
            if ("0" == item.pei_type) R.string.未支付 else if ("0" == item.online_pay) R.string.线下支付 else R.string.线上支付
        (holder.getView(R.id.tv_pay_type) as TextView).setText(payTypeStringRes)


        // Orders with no entry start collapsed.
        val needShowExtraInfo = expandState[item.order_id]?:false
        (holder.getView(R.id.tv_expand) as TextView).setText(if (needShowExtraInfo) R.string.收起 else R.string.展开)
        holder.getView<View>(R.id.ll_goods_container).visibility = if (needShowExtraInfo) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.tv_expand).setOnClickListener {
            // The state is read from the map at click time, so repeated clicks keep toggling it.
            var needExpand = expandState[item.order_id] ?: false
            needExpand = !needExpand
            expandState[item.order_id] =needExpand
            // The whole list is rebound so that this card's label and product container visibility
            // follow the new state.
            notifyDataSetChanged()
        }

        //商品
        setProductInfo(holder, item)

        //Buttons
        setButtonInfo(holder, item)

        //当前行点击回调
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, item)
        }
    }

    private fun setButtonInfo(holder: BaseViewHolder, item: Item) {
        val container = holder.getView(com.yida.waimaibiz.R.id.ll_btn_container) as LinearLayout
        // Recycled holders still hold the previous order's buttons, so they are cleared first.
        container.removeAllViews()


        val buttons = buttonHelper.getButtonList(item.show_btn)
        if (buttons.isEmpty()) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE

        val buttonViews = ArrayList<View>()
        for (button in buttons) {
            val buttonView = buttonHelper.buildButton(container.context, button)
            buttonView.setOnClickListener {
                // buildButton is expected to set a String tag; any other tag makes this cast throw
                // ClassCastException.
                operationListener?.invoke(it.tag as String, item)
            }
            buttonViews.add(buttonView)
        }

        buttonHelper.addToContainer(container, buttonViews)

    }

    private fun setProductInfo(holder: BaseViewHolder, item: Item) {
        val container = holder.getView(R.id.ll_goods_container) as LinearLayout
        // Cleared for the same reason as the button container, since recycled views keep the old
        // products.
        container.removeAllViews()


        item.products.forEachIndexed { index, basketInfo ->
            val colorInt = Color.parseColor(colorList[index % colorList.size])

            val basketView = getBasketView(colorInt, basketInfo.basket_title, container)
            // The basket header is added only when there are two or more baskets; a single basket
            // shows just its products.
            if (item.products.size > 1) {
                container.addView(basketView)
            }

            basketInfo.product.forEach {
                val productView = getProductView(it, container)
                container.addView(productView)
            }
        }
    }

    /**
     * Inflates a basket header with its colored tag view and title, without attaching it, so the
     * caller decides whether to add it.
     */
    private fun getBasketView(colorInt: Int, basket_title: String, container: ViewGroup): View {
        val basketView = mInflater.inflate(R.layout.item_basket_layout, container, false)
        val vTag = basketView.findViewById<View>(R.id.v_tag)
        val tvName = basketView.findViewById<TextView>(R.id.tv_name)

        vTag.setBackgroundColor(colorInt)
        tvName.text = basket_title

        return basketView
    }

    private fun getProductView(productInfo: ProductInfo, container: ViewGroup): View {
        val productView = mInflater.inflate(R.layout.adapter_product, container, false) as LinearLayout
        val tvName = productView.findViewById<TextView>(R.id.tv_selected_classify)
        val tvCount = productView.findViewById<TextView>(R.id.tv_product_num)
        val tvPrice = productView.findViewById<TextView>(R.id.tv_product_price)

        tvName.text = productInfo.product_name

        // Quantity is shown with an x prefix, so "3" becomes "x3".
        tvCount.text = String.format("x%s", productInfo.product_number)

        val parsedPrice = Utils.parseDouble(productInfo.product_price)
        val parsedCount = Utils.parseInt(productInfo.product_number)
        // The line total is unit price times quantity, so price "2.5" and quantity "3" give 7.5
        // before formatting.
        val itemPrice = parsedPrice * parsedCount

        tvPrice.text = NumberFormatUtils.getInstance().format(itemPrice)
        return productView
    }
}
