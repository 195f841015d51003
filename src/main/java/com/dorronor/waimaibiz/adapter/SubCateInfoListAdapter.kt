/*
 * Lists sub-categories in one of two modes, where an edit mode shows the edit and delete controls
 * and a sort mode shows a drag handle instead. currentShowType is read during binding, so rows
 * show a new mode only after they are rebound. A long press on the handle starts a drag through
 * touchHelper, which the owner must assign, and ItemTouchCallBack reports each move to onMove,
 * which swaps the entries. Delete removes a row directly, while edit reports the row's position
 * and item to the base adapter's listener. getData gives the caller the adapter's own backing
 * list.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.ItemTouchCallBack
import java.util.Collections

class SubCateInfoListAdapter constructor(context: Context) :
    BaseRvAdapter<SubCateInfoBean>(context), ItemTouchCallBack.OnItemTouchListener {

    var currentShowType = SHOW_TYPE_EDIT//展示的类型 默认显示编辑的
    /**
     * While this is null, a long press on the handle starts no drag but is still consumed.
     */
    var touchHelper: ItemTouchHelper? = null

    companion object {
        const val SHOW_TYPE_EDIT = 0X12//展示子类的编辑类型界面

        const val SHOW_TYPE_SORT = 0X13//展示子类的排序界面
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val source = data[position]
        holder.getView<TextView>(R.id.tv_name).text = source.title
        holder.getView<View>(R.id.iv_sort).visibility =
            if (currentShowType == SHOW_TYPE_SORT) View.VISIBLE else View.GONE
        val group = holder.getView<Group>(R.id.group_edit)
        group.visibility =
            if (currentShowType == SHOW_TYPE_EDIT) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.tv_delete).setOnClickListener {
            // The position is read at click time, not bind time, so earlier deletions or drags do
            // not make this remove the wrong row; a row already being removed has none.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            data.removeAt(adapterPosition)
            notifyItemRemoved(adapterPosition)
        }
        holder.getView<View>(R.id.tv_edit).setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The current position and item are reported, not the ones from bind time.
            listener?.onItemClick(adapterPosition, data[adapterPosition])
        }
        holder.getView<View>(R.id.iv_sort).setOnLongClickListener {
            touchHelper?.startDrag(holder)
            return@setOnLongClickListener true
        }
    }


    override fun getLayoutResourceId(viewType: Int) = R.layout.list_item_sub_cate_layout

    /**
     * Collections.swap exchanges the two entries. For example, moving from 1 to 2 in [A, B, C]
     * gives [A, C, B].
     */
    override fun onMove(from: Int, to: Int): Boolean {
        Collections.swap(data, from, to)
        notifyItemMoved(from, to)
        return true
    }

    fun appendItem() {
        // A blank SubCateInfoBean is added at the end, and the whole list is refreshed.
        data.add(SubCateInfoBean())
        notifyDataSetChanged()
    }

    fun getData(): MutableList<SubCateInfoBean> {
        // The same list is returned, not a copy, so changes the caller makes alter what the
        // adapter shows without any notify call.
        return data
    }
}
