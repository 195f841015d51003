package com.dorronor.waimaibiz.utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Drags a list's rows up and down; the list's adapter moves its items. Rows are dragged by their handle. */
class ItemTouchCallBack : ItemTouchHelper.Callback() {

    interface OnItemTouchListener {
        fun onMove(srcPos: Int, targetPos: Int): Boolean
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        (recyclerView.adapter as? OnItemTouchListener)?.onMove(viewHolder.adapterPosition, target.adapterPosition) ?: false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * A long press starts no drag; the handle has to call ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled() = false
}
