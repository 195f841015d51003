/*
 * Shows category titles in one of two modes: edit mode shows an edit icon that reports clicks, and
 * sort mode shows a handle whose long press starts an ItemTouchHelper drag. As an
 * ItemTouchCallBack listener it swaps items in the backing list on each move, so getCateIds
 * returns ids in the order the user left them. touchHelper must be set before a drag can start.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.utils.ItemTouchCallBack
import java.util.Collections

class CateInfoListAdapter(context: Context) : BaseRvAdapter<CateInfoBean>(context), ItemTouchCallBack.OnItemTouchListener {

    companion object {
        const val SHOW_TYPE_EDIT = 18
        const val SHOW_TYPE_SORT = 19
    }

    /**
     * Changing this does not rebind rows by itself; the list must be refreshed for the icons to
     * switch.
     */
    var currentShowType = SHOW_TYPE_EDIT

    var touchHelper: ItemTouchHelper? = null


    override fun getLayoutResourceId(viewType: Int): Int {
        return R.layout.list_item_classification_layout2
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = data[position]
        (holder.getView(R.id.tv_name) as TextView).text = bean.title
        holder.getView<View>(R.id.iv_edit).visibility = if (currentShowType == SHOW_TYPE_EDIT) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.iv_sort).visibility = if (currentShowType == SHOW_TYPE_SORT) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.iv_edit).setOnClickListener {
            listener?.onItemClick(position, bean)
        }
        holder.getView<View>(R.id.iv_sort).setOnLongClickListener {
            touchHelper?.startDrag(holder)
            true
        }
    }

    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        // Reorders the backing data itself, so later binds and getCateIds follow the new order.
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun getCateIds() = data.map { it.cate_id }.toList()

}
