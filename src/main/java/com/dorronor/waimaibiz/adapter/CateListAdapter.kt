/*
 * Lists goods categories with one row marked selected; tapping a row selects it, reports it only
 * when the selection changes, and redraws the whole list.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.TextView
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean

class CateListAdapter(context: Context) : BaseRvAdapter<GoodsManagerItemsBean>(context) {

    /**
     * Starts at 0, so the first row is selected before any tap; nothing here resets it when the
     * data changes.
     */
    private var selectIndex = 0

    override fun getLayoutResourceId(viewType: Int): Int {
        return R.layout.list_item_classification_layout
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = data[position]
        (holder.getView(R.id.tv_name) as TextView).text = bean.title
        holder.itemView.isSelected = selectIndex == position
        holder.itemView.setOnClickListener {
            if (selectIndex != position) {
                listener?.onItemClick(position, bean)
            }
            selectIndex = position
            this.notifyDataSetChanged()
        }
    }

    fun getSelectedItem(): GoodsManagerItemsBean? {
        // Guards an index left past the end after the data shrinks, e.g. index 3 with 2 items
        // gives null.
        return if (selectIndex < data.size) data[selectIndex] else null
    }
}
