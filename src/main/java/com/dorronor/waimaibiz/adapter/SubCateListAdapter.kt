/*
 * Shows sub-category titles as a single-select list and also edits the checked flags of the
 * products inside each category. Clicking a different row notifies the listener, moves selectIndex
 * and redraws every row. The bulk methods change isSelected on the product beans in place, and
 * getSelectedGoodsIds later reads those same flags back. resetSelection only resets the index, so
 * the caller has to refresh the list to show the change.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.TextView

import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean

class SubCateListAdapter(context: Context) : BaseRvAdapter<GoodsManagerItemsBean.SubCateGoodsBean>(context) {

    /**
     * Index in data of the highlighted row, starting at the first category; it can point past the
     * end after data shrinks, which doSelectCurrentCateGoods checks for.
     */
    private var selectIndex = 0

    fun resetSelection() {
        selectIndex = 0
    }

    override fun getLayoutResourceId(viewType: Int): Int {
        return R.layout.list_item_sub_classification_layout
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data[position]
        (holder.itemView as? TextView)?.let {
            it.text = item.title
            // Only the row whose position equals selectIndex gets the selected state.
            it.isSelected = selectIndex == position
            it.setOnClickListener {
                // Clicking the row that is already selected does not call the listener, but the
                // list is still redrawn.
                if (selectIndex != position) {
                    listener?.onItemClick(position, item)
                }

                selectIndex = position
                // A full refresh is used because both the old and the new selected rows must
                // change state.
                notifyDataSetChanged()
            }
        }
    }


    fun doSelectAllCateGoods(isSelected: Boolean) {
        //选择 取消选择 所有商品
        val all = data.flatMap { it.product ?: arrayListOf() }
        for (productInfo in all) {
            productInfo.isSelected = isSelected
        }
    }

    /**
     * 取消勾选当前分类以外的所有商品
     */
    fun doSelectCurrentCateGoods() {
        // If selectIndex is out of range, for example 3 when only 2 categories remain, the method
        // returns without changing anything.
        val oldCurrentCateBean = if (selectIndex < itemCount) {
            data[selectIndex]
        } else {
            return
        }

        // Categories are matched by cate_id rather than by position, so any other entry with the
        // same cate_id keeps its flags.
        val otherCates = data.filter { it.cate_id != oldCurrentCateBean.cate_id }
        val allCateGoods = otherCates.flatMap { it.product ?: arrayListOf() }

        allCateGoods.forEach {
            it.isSelected = false
        }
    }

    /**
     * 获取所有已勾选的商品id列表
     * @return List<String>
     */
    fun getSelectedGoodsIds(): List<String> {
        // Ids come out in category order and then product order; a product listed under two
        // categories appears twice.
        val allCateGoods = data.flatMap { it.product ?: arrayListOf() }
        return allCateGoods
            .filter { it.isSelected }
            .map { it.product_id }
    }

}
