/*
 * Binds each MessageBean to a row showing the shop name, message text and time label, with the
 * shop logo loaded as a round picture into the image view. A click on a row passes its position
 * and bean to the listener from the base adapter.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.MessageBean
import com.dorronor.waimaibiz.utils.Utils

class WechatMsgAdapter(context: Context) : BaseRvAdapter<MessageBean>(context) {
    override fun getLayoutResourceId(viewType: Int): Int {
        return R.layout.wechat_msg_item_view
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data[position]

        (holder.getView(R.id.tv_shop_name) as TextView).text = item.shop_title
        (holder.getView(R.id.tvMsg) as TextView).text = item.content_format
        (holder.getView(R.id.tvMsgTime) as TextView).text = item.dateline_label

        //圆形头像
        Utils.LoadRoundPicture(context, item.shop_logo, holder.getView(R.id.iv_shopPhoto) as ImageView)

        // The position is captured when the row is bound and passed to the listener together with
        // the item.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, item)
        }
    }
}
