/*
 * Shows categories, each with a TagFlowLayout of its sub-categories, and uses each sub-category's
 * isSelected flag as the only record of the choice. Binding preselects tags from those flags, tag
 * selections write straight back to them, and getSelectedSubCates gathers every flagged
 * sub-category. The category title is hidden when the stored tmpl_type is waimai.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.orhanobut.hawk.Hawk
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.HashSet

class SelectCateListAdapter(context: Context) : BaseRvAdapter<CateInfoBean>(context) {

  /**
   * Read once when the adapter is created, so a later change to the stored value does not affect
   * it.
   */
  private val isWaiMai = "waimai" == Hawk.get<String>("tmpl_type")

  override fun getLayoutResourceId(viewType: Int): Int {
    return R.layout.list_item_cate_select_layout
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = data[position]
    holder.getView<TextView>(R.id.tv_name).text = item.title
    if (isWaiMai) {
      holder.getView<TextView>(R.id.tv_name).visibility = View.GONE
    } else {
      holder.getView<TextView>(R.id.tv_name).visibility = View.VISIBLE
    }
    item.childrens?.also { childrens ->
      if (childrens.isNotEmpty()) {
        // Collects indices of already-flagged children so the new tag adapter restores the
        // selection when a row is rebound.
        val selectedSet = HashSet<Int>()
        for (j in childrens.indices) {
          if (childrens[j].isSelected) {
            selectedSet.add(j)
          }
        }
        val flowLayout = holder.getView<TagFlowLayout>(R.id.tfl_tag)
        val tagAdapter = CateTagAdapter(childrens)
        tagAdapter.setSelectedList(selectedSet)
        flowLayout.adapter = tagAdapter
        // The listener gets the full set of selected indices, so every child is rewritten and any
        // index not in the set is cleared.
        flowLayout.setOnSelectListener { selectedSet ->
          for (i in childrens.indices) {
            val bean = childrens[i]
            bean.isSelected = selectedSet.contains(i)
          }
        }
      } else Unit
    } ?: run { }
  }

  fun getSelectedSubCates(): List<SubCateInfoBean> {
    val allSubCates = mutableListOf<SubCateInfoBean>()
    data.forEach {
      if (it.childrens != null) {
        allSubCates.addAll(it.childrens!!)
      }
    }
    // Categories with null childrens are skipped, and the result follows category order, then
    // child order.
    return allSubCates.filter { it.isSelected }
  }

  private class CateTagAdapter(data: List<SubCateInfoBean>) : TagAdapter<SubCateInfoBean>(data) {
    override fun getView(parent: FlowLayout?, position: Int, t: SubCateInfoBean?): View {
      val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_cate_tag_layout, parent, false) as TextView
      view.text = t?.title
      return view
    }
  }
}
