/*
 * Adapts a goods list for a RecyclerView with display modes held in mShowType: normal, mode 19
 * where tapping a row toggles its isSelected flag, and mode 20 where mData is snapshotted and
 * later restored. An empty list still shows one placeholder row. Rows can be moved to the top or
 * dragged by long-pressing the sort handle, which goes through touchHelper and back into onMove.
 * Edit and status taps are forwarded with an event name, and selected ids are read back with
 * getGoodsIds.
 */
package com.dorronor.waimaibiz.adapter

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.databinding.ListLayoutGoodsLayoutBinding
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.utils.ItemTouchCallBack
import com.dorronor.waimaibiz.utils.Utils
import java.util.Collections

class GoodsListAdapter : DataBindingAdapter<GoodsInfoBean>(), ItemTouchCallBack.OnItemTouchListener {

  private val TAG = GoodsListAdapter::class.java.canonicalName

  /**
   * Called with the result of judgeIsSelectAll after a row toggle, or after addData while in mode
   * 19.
   */
  var onSelectAllChangeListener: ((allSelected: Boolean) -> Unit)? = null
  var onItemClickEventListener: ((position: Int, item: GoodsInfoBean, whichView: String) -> Unit)? = null
  /**
   * Must be set by the owner for a long press on ivSort to start a drag; while null the press is
   * consumed and nothing moves.
   */
  var touchHelper: ItemTouchHelper? = null

  /**
   * Snapshot of mData, copied back into mData when leaving mode 20.
   */
  private val backup = mutableListOf<GoodsInfoBean>()

  /**
   * 切换到20时备份数据，从20切换走时恢复数据
   * 从19切换走时重置选择状态
   */
  var mShowType: Int = VIEW_TYPE_NORMAL
    set(value) {
      // Runs even when already 20, so setting 20 again refreshes the snapshot from the current
      // mData.
      if (value == 20) {
        backup.clear()
        backup.addAll(mData)
      }
      // Any sorting or dragging done while in mode 20 is rolled back by this restore.
      if (field != value) {
        if (field == 20){
          mData.clear()
          mData.addAll(backup)
        }
      }
      // The setter calls no notify method, so the caller must refresh the list for the new mode to
      // be bound.
      if (field != value) {
        if (field == 19)
          resetSelection()
      }
      field = value
    }

  companion object {
    const val VIEW_TYPE_EMPTY = 19
    const val VIEW_TYPE_NORMAL = 18

    const val EVENT_EDIT = "edit"
    const val EVENT_CHANGE_STATUS = "changeStatus"
  }

  override fun addData(data: List<GoodsInfoBean>?) {
    super.addData(data)
    // Keeps the snapshot in step so newly added items survive leaving mode 20.
    if (mShowType == 20) {
      backup.clear()
      backup.addAll(mData)
    } else if (mShowType == 19) {
      onSelectAllChangeListener?.invoke(judgeIsSelectAll())
    }
  }

  override fun getLayoutId(viewType: Int): Int {
    return when (viewType) {
      VIEW_TYPE_NORMAL -> R.layout.list_layout_goods_layout
      else -> R.layout.list_item_emtpy_layout
    }
  }

  override fun getItemViewType(position: Int): Int {
    // With mData empty, getItemCount reports 1, so position 0 is the placeholder row.
    return if (position == 0 && mData.isEmpty()) {
      VIEW_TYPE_EMPTY
    } else VIEW_TYPE_NORMAL
  }

  override fun getItemCount(): Int {
    return if (super.getItemCount() == 0) 1 else super.getItemCount()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingHolder {
    val holder = super.onCreateViewHolder(parent, viewType)
    val binding = holder.dataBinding
    if (binding is ListLayoutGoodsLayoutBinding) {

      binding.root.setOnClickListener {
        // adapterPosition is -1 while the holder is detached, and such taps are ignored.
        val item = if (binding.showType == 19 && holder.adapterPosition >= 0) {
          binding.itemData
        } else null
        item?.also {
          it.isSelected = !it.isSelected
          notifyItemChanged(holder.adapterPosition)
          onSelectAllChangeListener?.invoke(judgeIsSelectAll())
        } ?: run { }
      }

      binding.tvTop.setOnClickListener {
        val pos = holder.adapterPosition
        if (pos >= 0) {
          // For example, tapping top at position 3 of [a,b,c,d] gives [d,a,b,c].
          val item = mData.removeAt(pos)
          mData.add(0, item)
          notifyItemMoved(pos, 0)
        } else Unit
      }

      binding.tvEdit.setOnClickListener {
        onItemClickEventListener?.also { listener->
          if(holder.adapterPosition>=0) listener(holder.adapterPosition,binding.itemData!!, EVENT_EDIT) else Unit
        }?:run { }
      }

      // tvShangJia and tvXiajia both send EVENT_CHANGE_STATUS, so the listener cannot tell from
      // the event which view was tapped.
      binding.tvShangJia.setOnClickListener {
        onItemClickEventListener?.also { listener->
          if (holder.adapterPosition>=0) listener(holder.adapterPosition,binding.itemData!!, EVENT_CHANGE_STATUS) else Unit
        } ?: run { }
      }

      binding.tvXiajia.setOnClickListener {
        onItemClickEventListener?.also { listener->
          if(holder.adapterPosition>=0) listener(holder.adapterPosition,binding.itemData!!, EVENT_CHANGE_STATUS) else Unit
        }?:run { }
      }

      binding.ivSort.setOnLongClickListener {
        touchHelper?.startDrag(holder)
        true
      }
    }
    return holder
  }

  override fun onBindViewHolder(holder: DataBindingHolder, position: Int) {
    val binding = holder.dataBinding
    // The placeholder row has no goods binding and is left unbound.
    if (getItemViewType(position) == VIEW_TYPE_NORMAL && binding is ListLayoutGoodsLayoutBinding) {
      binding.itemData = mData[position]
      binding.showType = mShowType
      binding.executePendingBindings()
    }
  }

  override fun onMove(srcPos: Int, targetPos: Int): Boolean {
    Log.e(TAG,"from:$srcPos,to:$targetPos")
    Collections.swap(mData, srcPos, targetPos)
    notifyItemMoved(srcPos, targetPos)
    return true
  }

  /**
   * 判断列表是否全部选择
   */
  private fun judgeIsSelectAll(): Boolean {
    // On an empty list this returns true.
    return mData.all { it.isSelected }
  }

  fun resetSelection() {
    mData.forEach {
      it.isSelected = false
    }
  }

  fun selectAll() {
    mData.forEach {
      it.isSelected = true
    }
  }

  /**
   * Ids follow mData's current order; passing { true } returns every id.
   */
  fun getGoodsIds(predicate: (bean: GoodsInfoBean) -> Boolean = { it.isSelected }): List<String> {
    return mData.filter(predicate).map { it.product_id }
  }

  /**
   * Sorts highest parsed sales first and calls no notify method.
   */
  fun sortBySales() {
    if (mData.size > 1) {
      mData.sortByDescending {
        Utils.parseInt(it.sales)
      }
    }
  }
}
