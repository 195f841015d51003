/*
 * Shows a paged, pull-to-refresh list of addresses and lets the user pick, add, edit or delete
 * one. Refresh and load-more gestures call AddressViewModel.requestAddressList with the page kept
 * in currentPage. The addressPageData observer either replaces the list (page 1) or appends to it,
 * and ends the matching gesture animation. Deleting an address, or a RESULT_OK return from
 * EditAddressActivity, triggers a fresh refresh. Tapping an item sends it back to the caller as a
 * result extra.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.AddressAdapter
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.AddressViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

class AddressListActivity : AppCompatActivity() {

    companion object {
        const val INTENT_PARAM_ADDRESS_INFO = "addressInfo"
        /**
         * One request code serves both add and edit; onActivityResult does not check it, so any
         * RESULT_OK return reloads the list.
         */
        private const val REQUEST_CODE_EDIT = 18
    }

    private lateinit var addressViewModel: AddressViewModel
    private lateinit var addressAdapter: AddressAdapter
    /**
     * Last page requested: reset to 1 on refresh, advanced before each load-more request, and
     * rolled back when a page comes back empty.
     */
    private var currentPage: Int = 1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_list)
        initView()
        initObserver()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_name).setText(R.string.地址簿)
        findViewById<TextView>(R.id.right_tv).apply {
            setText(R.string.新增)
            visibility = View.VISIBLE
            setOnClickListener {
                // 需要回调成功刷新数据
                this@AddressListActivity.startActivityForResult(
                    EditAddressActivity.buildIntent(this@AddressListActivity),
                    REQUEST_CODE_EDIT
                )
            }
        }
        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).apply {
            setRefreshHeader(ClassicsHeader(this@AddressListActivity))
            setRefreshFooter(ClassicsFooter(this@AddressListActivity))
            setOnRefreshListener {
                currentPage = 1
                addressViewModel.requestAddressList(currentPage)
            }
            setOnLoadMoreListener {
                // Pre-increment, so after the first page the first load-more asks for page 2.
                ++currentPage
                addressViewModel.requestAddressList(currentPage)
            }
            // Fires the refresh listener for the first load, which needs addressViewModel,
            // assigned in initObserver right after initView.
            autoRefresh()
        }

        addressAdapter = AddressAdapter()
        findViewById<RecyclerView>(R.id.rvAddress).apply {
            // Picking a row returns that address to the caller instead of opening it.
            addressAdapter.onItemClickListener = { position, itemData ->
                setResultAndFinish(itemData)
            }

            // actionId 18: edit, 19: delete
            addressAdapter.onItemActionClickListener = { position, itemData, actionId ->
                if (actionId == AddressAdapter.ACTION_TYPE_EDIT) {
                    this@AddressListActivity.startActivityForResult(
                        EditAddressActivity.buildIntent(
                            this@AddressListActivity,
                            itemData
                        ), REQUEST_CODE_EDIT
                    )
                } else if (actionId == AddressAdapter.ACTION_TYPE_DELETE) {
                    // Only sends the request; the list is reloaded when deleteResult emits.
                    addressViewModel.requestDeleteAddress(itemData.addr_id)
                }
            }

            adapter = addressAdapter
            layoutManager = LinearLayoutManager(this@AddressListActivity)
        }
    }

    private fun initObserver() {
        addressViewModel = obtainViewModel(AddressViewModel::class.java)

        addressViewModel.addressPageData.observe(this) {
            // A page-1 response clears the adapter so a refresh replaces the list rather than
            // appending to it; other pages only end the load-more animation.
            if (it.page == 1) {
                addressAdapter.clear()
                findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
            } else {
                findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishLoadMore()
            }

            if (it.data.isNullOrEmpty()) {
                // Rolls back so the next load-more asks for the same page again; for example, an
                // empty page 3 sets currentPage to 2, and the next gesture requests 3 again. The
                // clamp keeps it at 1 or more when page 1 is empty.
                --currentPage;
                if (currentPage <= 0) {
                    currentPage = 1;
                }
            } else {
                it.data?.let {
                    addressAdapter.addData(it)
                    addressAdapter.notifyDataSetChanged()
                }
            }

        }

        // The emitted value is not read; any emission reloads from page 1.
        addressViewModel.deleteResult.observe(this) {
            // 刷新数据
            findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        }
    }

    /**
     * 编辑地址页面编辑成功后 ,回调刷新
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload from page 1 so added or edited addresses show up.
        if (resultCode == Activity.RESULT_OK) {
            findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        }
    }

    private fun setResultAndFinish(data: AddressInfoBean) {
        // AddressInfoBean is stored under INTENT_PARAM_ADDRESS_INFO, where the caller reads it
        // after RESULT_OK.
        val intent = Intent()
        intent.putExtra(INTENT_PARAM_ADDRESS_INFO, data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
