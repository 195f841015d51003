/*
 * Shows reason strings as a single choice: tapping a row stores its position and redraws every
 * row, so only that row's icon is selected, and getSelectedReason returns that text.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R

class ReasonListAdapter(context: Context) : BaseRvAdapter<String>(context) {

  /**
   * -1 means nothing chosen, so getSelectedReason returns null.
   */
  private var selectIndex = -1

  override fun getLayoutResourceId(viewType: Int): Int {
    return R.layout.list_item_reason_layout
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val tvName = holder.getView<TextView>(R.id.tv_name)
    tvName.text = data[position]
    val ivSelect = holder.getView<ImageView>(R.id.iv_select)
    ivSelect.isSelected = position == selectIndex
    holder.itemView.setOnClickListener {
      selectIndex = position
      notifyDataSetChanged()
    }
  }

  fun getSelectedReason(): String? {
    return if(selectIndex>=0) data[selectIndex] else null
  }

  fun getSelectedReasonIndex(): Int{
    return selectIndex
  }

}
