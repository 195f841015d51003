/*
 * Shows one store's goods as a category list, a horizontal sub-category strip and a goods list,
 * all refilled whenever the view model's goodsList LiveData emits. The screen switches between
 * three modes through changeShowType: 18 shows the normal groups, 19 the batch group and 20 the
 * sort group. Batch actions gather selected ids from the sub-category adapter while the strip is
 * visible, and from the goods adapter otherwise. Each action asks for confirmation, then calls the
 * view model. When the detail screen returns RESULT_OK, the list is fetched again.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.bleutils.ValueStoreUtil
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.CateListAdapter
import com.dorronor.waimaibiz.adapter.GoodsListAdapter
import com.dorronor.waimaibiz.adapter.SubCateListAdapter
import com.dorronor.waimaibiz.dialog.SetStockDialog
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.utils.ItemTouchCallBack
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.GoodsManagerViewModel
import kotlinx.android.synthetic.main.activity_goods_manager.*

class GoodsManagerActivity : AppCompatActivity() {
    // Read from the intent in onCreate. It picks the title texts and is passed on to the view
    // model and to every screen this activity starts.
    private var isTangShi = false
    lateinit var goodsManagerViewModel: GoodsManagerViewModel

    private lateinit var cateListAdapter: CateListAdapter
    private lateinit var subCateListAdapter: SubCateListAdapter
    lateinit var goodsListAdapter: GoodsListAdapter

    // Only changeShowType writes this. The 18 default matches the mode the layout opens in, and
    // several methods return early unless it is 19.
    private var currentShowType = 18

    companion object {
        /**
         * Used for both the edit and the add launches of the detail screen, so onActivityResult
         * can tell them apart from other results and refetch.
         */
        private const val REQUEST_CODE_GOODS_DETAIL = 18
        private const val INTENT_PARAM_IS_TANG_SHI = "isTangShi"

        @JvmStatic
        fun buildIntent(context: Context, isTangShi: Boolean = false): Intent {
            val intent = Intent(context, GoodsManagerActivity::class.java)
            intent.putExtra(INTENT_PARAM_IS_TANG_SHI, isTangShi)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_manager)
        isTangShi = intent.getBooleanExtra(INTENT_PARAM_IS_TANG_SHI, false)
        // The flag is copied into the view model before requestGoodsList is called below, so the
        // first request already carries it.
        goodsManagerViewModel = obtainViewModel(GoodsManagerViewModel::class.java).apply {
            isTangShi = this@GoodsManagerActivity.isTangShi
        }
        // initView must run before initObserver, because the observers use the lateinit adapters
        // that initView creates.
        initView()
        initObserver()
        goodsManagerViewModel.requestGoodsList(this)
    }

    private fun initObserver() {
        // Each emission replaces all category data. If getSelectedItem returns null, the
        // sub-category strip and goods list keep their old content.
        goodsManagerViewModel.goodsList.observe(this, Observer {
            cateListAdapter.clearData()
            cateListAdapter.addData(it)
            cateListAdapter.notifyDataSetChanged()
            cateListAdapter.getSelectedItem()?.let {
                doOnCateChange(it)
            }
        })
        // Null emissions are ignored. An emission equal to the current mode does nothing, because
        // changeShowType returns early.
        goodsManagerViewModel.showType.observe(this, Observer {
            it?.let { changeShowType(it) }
        })
    }

    private fun initView() {
        if (isTangShi){
            groupNormal.visibility=View.VISIBLE
            title_name.setText(R.string.堂食商品)
            right_tv.setText(R.string.堂食说明)
            right_tv.visibility=View.VISIBLE
            right_tv.setOnClickListener {
                // A missing or non-set value comes back as null, so the click does nothing.
                val link: String? =
                    ValueStoreUtil.getInstance().getValueInMemory("tangShiInstructionLink") as String?
                if (!link.isNullOrEmpty()) {
                    val intent = Intent(this, IdentifyWebViewActivity::class.java)
                    intent.putExtra("url", link)
                    startActivity(intent)
                }
            }
        }else{
            title_name.setText(R.string.外卖商品)
        }
        title_back.setOnClickListener {
            onBackPressed()
        }
        rvClassification.layoutManager = LinearLayoutManager(this)
        cateListAdapter = CateListAdapter(this)
        rvClassification.adapter = cateListAdapter
        rvSubClassification.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        subCateListAdapter = SubCateListAdapter(this)
        rvSubClassification.adapter = subCateListAdapter
        rvGoods.layoutManager = LinearLayoutManager(this)
        goodsListAdapter = GoodsListAdapter()
        rvGoods.adapter = goodsListAdapter
        // A zero change duration makes rows redraw at once on the frequent notifyDataSetChanged
        // calls, with no change animation.
        rvGoods.itemAnimator?.changeDuration = 0
        // The same helper is handed to the adapter so the adapter can start drags on rows of
        // rvGoods.
        ItemTouchHelper(ItemTouchCallBack()).let {
            goodsListAdapter.touchHelper = it
            it.attachToRecyclerView(rvGoods)
        }
        //一级分类点击
        cateListAdapter.setOnItemClickListener { pos, bean ->
            doOnCateChange(bean)
        }
        //二级分类点击
        subCateListAdapter.setOnItemClickListener { pos, bean ->
            goodsListAdapter.clear()
            // Shows only this sub-category's products. Selection state in both adapters is left as
            // it is.
            goodsListAdapter.addData(bean.product)
            goodsListAdapter.notifyDataSetChanged()
        }
        //商品点击
        goodsListAdapter.onItemClickEventListener = { pos, itemData, eventType ->
            if ("changeStatus" == eventType) {
                // Toggles the sale flag: "1" becomes "0", and any other value, including null,
                // becomes "1".
                val status = if ("1" == itemData.is_onsale) {
                    "0"
                } else {
                    "1"
                }
                val list: ArrayList<String> = arrayListOf()
                list.add(itemData.product_id)
                goodsManagerViewModel.requestChangeGoodsStatus(this, list, status)
            } else if ("edit" == eventType) {
                startActivityForResult(
                    GoodsDetailActivity.buildIntent(this, itemData.product_id,isTangShi),
                    REQUEST_CODE_GOODS_DETAIL
                )
            }
        }
        // The adapter reports whether every item is selected. When this is false, the tag is
        // cleared so the next setSelectAllTagText shows the choose-all-categories text again.
        goodsListAdapter.onSelectAllChangeListener = {
            ivSelectAll.isSelected = it
            if (rvSubClassification.visibility == View.VISIBLE) {
                tvSelectTag.visibility = if (ivSelectAll.isSelected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            if (!it) {
                tvSelectTag.tag = null
            }
            setSelectAllTagText()
            changeBatchOperationState()
        }
        //进入排序
        tvSort.setOnClickListener {
            changeShowType(20)
        }
        //进入批量管理
        tvBatchManager.setOnClickListener {
            changeShowType(19)
        }
        // The icon state is flipped first and then applied to the goods adapter, so the icon and
        // the adapter stay in step.
        ivSelectAll.setOnClickListener {
            ivSelectAll.isSelected = !ivSelectAll.isSelected
            val isSelectAll = ivSelectAll.isSelected
            if (isSelectAll) {
                goodsListAdapter.selectAll()
            } else {
                goodsListAdapter.resetSelection()
            }
            goodsListAdapter.notifyDataSetChanged()
            if (rvSubClassification.visibility == View.VISIBLE) {
                tvSelectTag.visibility = if (ivSelectAll.isSelected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            setSelectAllTagText()
            changeBatchOperationState()
        }
        // The tag holds a Boolean, and null counts as false. First click: false becomes true and
        // goods across all sub-categories are selected. Second click: the selection goes back to
        // the current sub-category only.
        tvSelectTag.setOnClickListener {
            val selected = (it.tag as? Boolean) ?: false
            it.tag = !selected
            setSelectAllTagText()
            if (!selected) {
                subCateListAdapter.doSelectAllCateGoods(true)
            } else {
                subCateListAdapter.doSelectCurrentCateGoods()
            }
        }
        //按销量排序
        tvSortBySales.setOnClickListener {
            goodsListAdapter.sortBySales()
            goodsListAdapter.notifyDataSetChanged()
        }
        //保存排序
        tvSave.setOnClickListener {
            showDialog(getString(R.string.是否保存排序), {
                // A predicate that always returns true asks for every goods id, in the adapter's
                // current order, which may have been changed by dragging or by the sales sort.
                goodsManagerViewModel.requestSortGoods(this, goodsListAdapter.getGoodsIds {
                    true
                })
            })
        }
        //上架
        tvShangjia.setOnClickListener {
            // getSelectedGoodsIds has already shown the no-selection toast, so returning here is
            // enough.
            val selectedGoodsIds = getSelectedGoodsIds()
            if (selectedGoodsIds.isEmpty()) {
                return@setOnClickListener
            }
            // The count in the confirmation message is the number of ids that will be sent.
            showDialog(getString(R.string.是否上架format, selectedGoodsIds.size), {
                goodsManagerViewModel.requestChangeGoodsStatus(
                    this,
                    selectedGoodsIds,
                    "1"
                )
            })
        }
        //下架
        tvXiajia.setOnClickListener {
            val selectedGoodsIds = getSelectedGoodsIds()
            if (selectedGoodsIds.isEmpty()) {
                return@setOnClickListener
            }
            showDialog(getString(R.string.是否下架format, selectedGoodsIds.size), {
                goodsManagerViewModel.requestChangeGoodsStatus(
                    this,
                    selectedGoodsIds,
                    "0"
                )
            })
        }
        //沽清
        tvGuqing.setOnClickListener {
            val selectedGoodsIds = getSelectedGoodsIds()
            if (selectedGoodsIds.isEmpty()) {
                return@setOnClickListener
            }
            showDialog(getString(R.string.是否沽清format, selectedGoodsIds.size), {
                goodsManagerViewModel.requestGuqingGoods(this, selectedGoodsIds)
            })
        }
        //设置库存
        tvKucun.setOnClickListener {
            // The selection is read again inside the dialog's confirm handler, so the ids sent are
            // those selected at confirm time.
            if (getSelectedGoodsIds().isEmpty()) {
                return@setOnClickListener
            }
            showSetStockDialog()
        }
        //搜索
        tvSearch.setOnClickListener {
            startActivity(SearchGoodsActivity.buildIntent(this,isTangShi))
        }
        //分类管理
        tvManagerClass.setOnClickListener {
            startActivity(ManagerClassificationActivity.getIntent(this,isTangShi))
        }
        //添加商品
        tvAdd.setOnClickListener {
            startActivityForResult(GoodsDetailActivity.buildIntent(this, isTangShi = isTangShi), REQUEST_CODE_GOODS_DETAIL)
        }
    }

    // Passes false so that recomputing button states never shows the no-selection toast. With
    // nothing selected, all four batch buttons are disabled.
    private fun changeBatchOperationState() {
        if (currentShowType != 19) {
            return
        }
        val selectedGoodsIds = getSelectedGoodsIds(false)
        tvShangjia.isEnabled = selectedGoodsIds.isNotEmpty()
        tvXiajia.isEnabled = selectedGoodsIds.isNotEmpty()
        tvGuqing.isEnabled = selectedGoodsIds.isNotEmpty()
        tvKucun.isEnabled = selectedGoodsIds.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so backing out of the detail screen does not reload the
        // list.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_GOODS_DETAIL) {
            goodsManagerViewModel.requestGoodsList(this)
        }
    }

    private fun showSetStockDialog() {
        SetStockDialog(this).apply {
            onConfirmListenr = confirm@{
                val selectedGoodsIds = getSelectedGoodsIds()
                if (selectedGoodsIds.isEmpty()) {
                    return@confirm
                }
                goodsManagerViewModel.requestSetGoodsStock(this@GoodsManagerActivity, selectedGoodsIds, it)
            }
        }.show()
    }

    // Returns early unless tvSelectAll is visible. Otherwise, a true tag shows the
    // current-category-only text and a false or null tag shows the all-categories text.
    private fun setSelectAllTagText() {
        if (tvSelectAll.visibility != View.VISIBLE) {
            return
        }
        val selected = (tvSelectTag.tag as? Boolean?) ?: false
        val resId = if (selected) {
            R.string.只选择当前分类
        } else {
            R.string.选择全部分类
        }
        tvSelectTag.setText(resId)
    }

    // In mode 19 or 20, back returns to mode 18 instead of closing the screen.
    override fun onBackPressed() {
        if (currentShowType != 18) {
            changeShowType(18)
        } else {
            super.onBackPressed()
        }
    }

    // Leaving mode 19 clears every selection, so batch picks never carry over into another mode.
    private fun changeShowType(showType: Int) {
        if (currentShowType == showType) {
            return
        }
        if (currentShowType == 19) {
            //上一个页面是批量操作页面，需要把相关选中状态重置
            subCateListAdapter.doSelectAllCateGoods(false)
            goodsListAdapter.resetSelection()
            ivSelectAll.isSelected = false
            tvSelectTag.tag = null
        }
        currentShowType = showType
        // This must run after currentShowType is assigned. Otherwise the early return would use
        // the old mode.
        changeBatchOperationState()
        groupNormal.visibility = if (currentShowType != 18) {
            View.GONE
        } else {
            View.VISIBLE
        }
        groupNormal2.visibility = if (currentShowType != 18) {
            View.GONE
        } else {
            View.VISIBLE
        }
        groupSort.visibility = if (currentShowType != 20) {
            View.GONE
        } else {
            View.VISIBLE
        }
        groupBatch.visibility = if (currentShowType != 19) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Hidden on every mode change. Its tag is cleared only when leaving mode 19.
        tvSelectTag.visibility = View.GONE
        // The adapter takes the new mode, and the full refresh redraws every row for it.
        goodsListAdapter.mShowType = showType
        goodsListAdapter.notifyDataSetChanged()
    }

    // Rebuilds the sub-category strip and goods list for one category, then clears all selection.
    private fun doOnCateChange(itemData: GoodsManagerItemsBean) {
        val subCateGoodsList = itemData.childrens
        goodsListAdapter.clear()
        subCateListAdapter.clearData()
        subCateListAdapter.resetSelection()
        ivSelectAll.isSelected = false
        tvSelectTag.tag = null
        // With no children, the strip is hidden. getSelectedGoodsIds then reads from the goods
        // adapter instead of the sub-category adapter.
        if (subCateGoodsList.isNullOrEmpty()) {
            rvSubClassification.visibility = View.GONE
            goodsListAdapter.addData(itemData.product)
        } else {
            var product = itemData.product?.takeIf {
                !it.isNullOrEmpty()
            }
            // Example: category 5 has products and its first child has cate_id 7. A synthetic
            // entry with cate_id 5 holding those products is inserted first. This inserts into
            // itemData.childrens in place, so on the next call the first cate_id is 5, the check
            // fails and no duplicate is added.
            if (product != null && subCateGoodsList?.get(0)?.cate_id != itemData.cate_id) {
                val bean = GoodsManagerItemsBean.SubCateGoodsBean()
                bean.cate_id = itemData.cate_id
                bean.parent_id = itemData.cate_id
                bean.title = itemData.title
                bean.product = product
                subCateGoodsList.add(0, bean)
            }
            // The first entry is shown at the start. This is the synthetic one when it was just
            // inserted.
            goodsListAdapter.addData(subCateGoodsList[0].product)
            rvSubClassification.visibility = View.VISIBLE
            subCateListAdapter.addData(subCateGoodsList)
        }
        // Selection is reset again after the new data is loaded, so no selection survives a
        // category change.
        subCateListAdapter.doSelectAllCateGoods(false)
        goodsListAdapter.resetSelection()
        changeBatchOperationState()
        ivSelectAll.isSelected = false
        tvSelectTag.visibility = View.GONE
        goodsListAdapter.notifyDataSetChanged()
        subCateListAdapter.notifyDataSetChanged()
    }

    // The strip's visibility decides the source, matching how doOnCateChange filled it. With
    // showTip false, an empty result shows no toast.
    private fun getSelectedGoodsIds(showTip: Boolean = true): List<String> {
        val list = if (rvSubClassification.visibility == View.VISIBLE) {
            subCateListAdapter.getSelectedGoodsIds()
        } else {
            goodsListAdapter.getGoodsIds()
        }
        if (list.isEmpty() && showTip) {
            Toast.makeText(this, R.string.您还没有选择商品, Toast.LENGTH_SHORT).show()
        }
        return list
    }

    // The confirm action runs only from the positive button, after the dialog is dismissed. The
    // negative button just closes it.
    private fun showDialog(
        message: String,
        confirmAction: (() -> Unit)? = null,
        @StringRes negativeText: Int = R.string.取消,
        @StringRes positiveText: Int = R.string.确定
    ) {
        AlertDialog.Builder(this, R.style.LightDialog)
            .setMessage(message)
            .setNegativeButton(negativeText) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(positiveText) { dialog, _ ->
                dialog.dismiss()
                confirmAction?.invoke()
            }.show()
    }
}
