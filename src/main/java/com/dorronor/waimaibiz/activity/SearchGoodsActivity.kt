/*
 * Lets the user search goods by keyword and act on each result. The search key sends non-empty
 * text to SearchGoodsViewModel, whose searchGoodsList LiveData refills the adapter and toggles the
 * empty view. Item events either request an on-sale status change through the view model or open
 * GoodsDetailActivity for a result, and a RESULT_OK return reruns the search. The isTangShi flag
 * from the launch intent goes to both the view model and the detail screen.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.GoodsListAdapter
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.SearchGoodsViewModel

import kotlinx.android.synthetic.main.activity_search_goods.*

class SearchGoodsActivity : AppCompatActivity() {

    companion object {

        private const val INTENT_PARAM_IS_TANG_SHI = "isTangShi"

        /**
         * isTangShi defaults to false, which is also what onCreate reads when the extra is absent.
         */
        @JvmStatic
        fun buildIntent(context: Context, isTangShi: Boolean = false): Intent =
                Intent(context, SearchGoodsActivity::class.java).apply {
                    putExtra(INTENT_PARAM_IS_TANG_SHI, isTangShi)
                }

        private const val REQUEST_CODE_GOODS_DETAIL = 18
    }

    private var isTangShi = false

    private lateinit var searchGoodsViewModel: SearchGoodsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_goods)

        isTangShi = intent.getBooleanExtra(INTENT_PARAM_IS_TANG_SHI, false)

        rvGoods.layoutManager = LinearLayoutManager(this)
        searchGoodsViewModel = obtainViewModel(SearchGoodsViewModel::class.java)
        searchGoodsViewModel.isTangShi = isTangShi

        goodsListAdapter = GoodsListAdapter()
        rvGoods.adapter = goodsListAdapter

        goodsListAdapter.onItemClickEventListener = { _, itemData, eventType ->
            when (eventType) {
                "changeStatus" -> {
                    // Flips the on-sale flag: "1" sends "0", while any other value, null included,
                    // sends "1".
                    val changeTo = if ("1" == itemData.is_onsale) "0" else "1"
                    // The request takes a list of ids, so the single product is wrapped in a
                    // one-element list.
                    val goodsIdList = mutableListOf<String>().apply { add(itemData.product_id) }
                    searchGoodsViewModel.requestChangeGoodsStatus(this, goodsIdList, changeTo)
                }
                "edit" -> {
                    startActivityForResult(
                            GoodsDetailActivity.buildIntent(this, itemData.product_id, isTangShi),
                            REQUEST_CODE_GOODS_DETAIL)
                }
            }
        }

        searchGoodsViewModel.searchGoodsList.observe(this, Observer {
            emptyView.visibility = if (null == it || it.isEmpty()) View.VISIBLE else View.GONE
            // The adapter is cleared before adding, so each emission replaces the shown list
            // rather than appending to it.
            goodsListAdapter.clear()
            goodsListAdapter.addData(it)
            goodsListAdapter.notifyDataSetChanged()
        })


        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchContent = etSearch.text.toString()
                if (!TextUtils.isEmpty(searchContent)) {
                    searchGoodsViewModel.requestSearchGoodsList(this, searchContent)
                }
                true
            } else {
                false
            }
        }

        tvCancel.setOnClickListener( {finish()})
    }

    // Assigned early in onCreate, before the item listener and the observer that use it are set.
    private lateinit var goodsListAdapter: GoodsListAdapter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_GOODS_DETAIL -> {
                // Reruns the search so changes made on the detail screen show up; the field's text
                // is sent as is, without the empty check the search key applies.
                searchGoodsViewModel.requestSearchGoodsList(this, etSearch.text.toString())
            }
        }
    }

}
