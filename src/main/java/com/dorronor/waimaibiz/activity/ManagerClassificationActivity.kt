/*
 * Lists categories from ClassificationManagerViewModel and lets the user add or edit them in
 * ClassificationEditActivity, or reorder them in a drag-enabled sort mode. The view model's
 * cateList LiveData is the single source for the adapter: each emission replaces the whole list. A
 * successful edit and leaving sort mode both go back through the view model: the first asks for
 * the list again, the second sends the new order.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.CateInfoListAdapter
import com.dorronor.waimaibiz.utils.ItemTouchCallBack
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.ClassificationManagerViewModel
import kotlinx.android.synthetic.main.activity_manager_classification.*

class ManagerClassificationActivity : AppCompatActivity() {

    private lateinit var adapter: CateInfoListAdapter

    private lateinit var classifyViewModel: ClassificationManagerViewModel

    private var mIsTangShi = false

    companion object {
        const val REQUEST_CODE_EDIT = 18

        /**
         * The flag is stored under IS_TANGSHI and read back in onCreate, where it defaults to
         * false when absent.
         */
        fun getIntent(context: Context, tangShi: Boolean): Intent {
            return Intent(context, ManagerClassificationActivity::class.java).apply {
                putExtra(IS_TANGSHI, tangShi)
            }
        }

        private const val IS_TANGSHI = "is_tangshi"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manager_classification)
        mIsTangShi = intent.getBooleanExtra(IS_TANGSHI, false)

        classifyViewModel = obtainViewModel(this, ClassificationManagerViewModel::class.java)

        // initView must run before initObserver, because the observer touches the lateinit adapter
        // that initView creates.
        initView()

        initObserver()

        classifyViewModel.requestCateList(this)
    }

    private fun initObserver() {
        classifyViewModel.cateList.observe(this) {
            // Clearing before adding makes each emission a full replacement rather than an append.
            adapter.clearData()
            adapter.addData(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        title_back.setOnClickListener { finish() }
        title_name.setText(R.string.管理分类)
        right_tv.setText(R.string.排序)
        right_tv.visibility = View.VISIBLE
        rvClassification.layoutManager = LinearLayoutManager(this)
        adapter = CateInfoListAdapter(this)
        rvClassification.adapter = adapter

        val touchHelper = ItemTouchHelper(ItemTouchCallBack())
        touchHelper.attachToRecyclerView(rvClassification)
        // The same helper that is attached to the RecyclerView is handed to the adapter, so both
        // use one drag instance.
        adapter.touchHelper = touchHelper

        adapter.setOnItemClickListener { position, item ->
            startActivityForResult(ClassificationEditActivity.buildIntent(this, item), REQUEST_CODE_EDIT)
        }

        tvAdd.setOnClickListener {
            startActivityForResult(ClassificationEditActivity.buildIntent(this), REQUEST_CODE_EDIT)
        }

        // The view's tag holds the toggle state, and a null tag counts as false. First tap:
        // lastShow is false, so the tag becomes true, the label reads 保存 and rows switch to
        // SHOW_TYPE_SORT. Second tap: lastShow is true, so the rows go back to edit mode and the
        // ids in their current order are sent to requestCateSort.
        right_tv.setOnClickListener { tv ->
            val lastShow = tv.tag as? Boolean ?: false
            tv.tag = !lastShow
            right_tv.setText(if (lastShow) R.string.排序 else R.string.保存)
            adapter.currentShowType = if (lastShow) CateInfoListAdapter.SHOW_TYPE_EDIT else CateInfoListAdapter.SHOW_TYPE_SORT

            adapter.notifyDataSetChanged()
            if (lastShow) {
                classifyViewModel.requestCateSort(this, adapter.getCateIds())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is refreshed only for RESULT_OK on REQUEST_CODE_EDIT; a cancelled edit leaves
        // it as it is.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == REQUEST_CODE_EDIT) {
                    //刷新页面
                    classifyViewModel.requestCateList(this)
                }
            }
        }
    }
}
