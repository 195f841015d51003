/*
 * Shows the category tree for picking categories and returns the picks to the caller. onCreate
 * sets up views and adapter, observes the view model's cateList, then requests it; each emission
 * marks the caller's earlier picks from the selectedCates extra before filling the adapter. When
 * the stored tmpl_type is "waimai" the top-level categories are flattened into one group;
 * otherwise top-level categories without children get one child standing for themselves. Saving
 * returns the selected sub-categories under the same extra key, so a caller can pass them back to
 * buildIntent.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.SelectCateListAdapter
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.utils.tipMessage
import com.dorronor.waimaibiz.viewmodel.ClassificationManagerViewModel
import com.orhanobut.hawk.Hawk

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_select_cate.*
import me.xdj.view.SimpleMultiStateView

class SelectCateActivity : AppCompatActivity() {

    companion object {

        const val INTENT_PARAM_SELECTED_CATES = "selectedCates"

        /**
         * 构建Intent，跳转SelectCateActivity
         *
         * @param context 上下文
         * @param cates 已经选中的cate
         */
        @JvmStatic
        fun buildIntent(context: Context, cates: ArrayList<SubCateInfoBean>?): Intent {
            val intent = Intent(context, SelectCateActivity::class.java)

            // A null or empty list adds no extra, which the selection steps read as nothing
            // pre-selected.
            if (!cates.isNullOrEmpty()) {
                intent.putExtra(INTENT_PARAM_SELECTED_CATES, cates)
            }

            return intent
        }

    }

    /**
     * Read from Hawk once per activity instance; a missing tmpl_type gives false.
     */
    private val isWaiMai = "waimai" == Hawk.get<String>("tmpl_type")

    private lateinit var selectCateListAdapter: SelectCateListAdapter
    private lateinit var classificationViewModel: ClassificationManagerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_cate)
        classificationViewModel = obtainViewModel(ClassificationManagerViewModel::class.java)

        // initView must run first because the observer uses selectCateListAdapter, which initView
        // assigns.
        initView()
        initObserver()

        classificationViewModel.requestCateList(this)
    }

    private fun initObserver() {
        classificationViewModel.cateList.observe(this, Observer {
            sms_view.setViewState(SimpleMultiStateView.STATE_CONTENT)
            selectCateListAdapter.clearData()
            // Both helpers change the emitted list and its beans in place, so the adapter receives
            // the reshaped list.
            if (isWaiMai) {
                initSelectForWaiMai(it)
            } else {
                initSelect(it)//加入选中
            }
            selectCateListAdapter.addData(it)
            selectCateListAdapter.notifyDataSetChanged()
        })
    }

    /**
     * 外卖版
     */
    private fun initSelectForWaiMai(cateList: MutableList<CateInfoBean>?) {
        if (cateList.isNullOrEmpty()) {
            return
        }

        // Each top-level cate becomes a child with parent_id "0"; for cates A, B and C the list
        // ends as just A, whose childrens are copies of A, B and C.
        val subCateList = mutableListOf<SubCateInfoBean>()
        for (bean in cateList) {
            val subCateInfoBean = SubCateInfoBean()
            subCateInfoBean.cate_id = bean.cate_id
            subCateInfoBean.parent_id = "0"
            subCateInfoBean.title = bean.title
            subCateList.add(subCateInfoBean)
        }

        val cateInfo = cateList[0]
        cateInfo.childrens=ArrayList(subCateList)

        cateList.clear()
        cateList.add(cateInfo)

        val selectedCates = intent.getSerializableExtra(INTENT_PARAM_SELECTED_CATES) as? ArrayList<SubCateInfoBean>

        if (selectedCates.isNullOrEmpty()) {
            return
        }

        // Picks match by cate_id alone, since every child now sits under the one remaining group.
        for (subCate in cateInfo.childrens) {
            for (selectSubCate in selectedCates) {
                if (subCate.cate_id == selectSubCate.cate_id) {
                    subCate.isSelected = true
                }
            }
        }
    }

    /**
     * 将已选中的项<code>selectedCates</code>加入到<code>cateList</code>
     */
    private fun initSelect(cateList: List<CateInfoBean>?) {
        val selectedCates = intent.getSerializableExtra(INTENT_PARAM_SELECTED_CATES) as? ArrayList<SubCateInfoBean>

        if (cateList.isNullOrEmpty()) {
            return
        }
//        将没有二级分类的一级分类添加二级分类
        cateList.forEach { cateInfo ->
            if (cateInfo.childrens.isNullOrEmpty()) {
                // A cate with no sub-categories gets one child copying its own id and title, so
                // cate 5 gains child {cate_id 5, parent_id "0"} and can be picked like any
                // sub-category.
                val subCateInfoBean = SubCateInfoBean()
                subCateInfoBean.cate_id = cateInfo.cate_id
                subCateInfoBean.parent_id = "0"
                subCateInfoBean.title = cateInfo.title
                cateInfo.childrens = ArrayList<SubCateInfoBean>().also { it.add(subCateInfoBean) }
            }
        }

        if (selectedCates.isNullOrEmpty()) {
            return
        }

        // Example: a pick {cate_id 12, parent_id 5} matches cate 5 by parent and marks its child
        // 12; a pick {cate_id 5, parent_id "0"} matches cate 5 by id and marks the child made from
        // it.
        for (cateInfo in cateList) {
            val subCateList = cateInfo.childrens ?: continue

            for (selectedSubCate in selectedCates) {
                // A selection marks a child of the cate that is its parent, or the child made
                // from the cate itself when it has no sub-categories (parent_id "0").
                if (TextUtils.equals(cateInfo.cate_id, selectedSubCate.parent_id) || TextUtils.equals(cateInfo.cate_id, selectedSubCate.cate_id)) {
                    for (subCate in subCateList) {
                        if (subCate.cate_id == selectedSubCate.cate_id) {
                            subCate.isSelected = true
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        // 10002: loading state
        sms_view.setViewState(10002)

        title_back.setOnClickListener(View.OnClickListener { finish() })
        title_name.setText(R.string.选择分类)
        right_tv.setText(R.string.保存)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener(View.OnClickListener {
            // Saving with nothing selected shows a tip and keeps the screen open; otherwise the
            // picks go back with RESULT_OK.
            val selectedSubCates = selectCateListAdapter.getSelectedSubCates()
            if (selectedSubCates.isEmpty()) {
                tipMessage( R.string.请选择分类)
                return@OnClickListener
            }
            val intent = Intent()
            // The picks go under the key buildIntent uses, cast to ArrayList so they are put as a
            // Serializable extra.
            intent.putExtra(INTENT_PARAM_SELECTED_CATES, selectedSubCates as ArrayList<SubCateInfoBean>)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

        rvCate.layoutManager = LinearLayoutManager(this)
        selectCateListAdapter = SelectCateListAdapter(this)
        rvCate.adapter = selectCateListAdapter
    }


}
