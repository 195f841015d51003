/*
 * Shows a merchant's history orders in three tabbed list fragments: completed, refunded and
 * canceled. The tabs share one ViewPager. Tab titles come from the history_order_tab string array,
 * and OrderListFragmentAdapter pairs them with the fragments by position, so the order of the add
 * calls in onCreate must match that array. The filter screen is started for a result, and the time
 * range and order type it returns are copied onto every fragment in the list.
 */
package com.dorronor.waimaibiz.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.OrderListFragmentAdapter
import com.dorronor.waimaibiz.fragment.HistoryOrderListFragment
import kotlinx.android.synthetic.main.activity_history_order.*

class HistoryOrderActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_CODE_FILTER = 18
    }

    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titleArray by lazy { resources.getStringArray(R.array.history_order_tab) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_order)
        with(fragments) {
            add(HistoryOrderListFragment.newInstance(HistoryOrderListFragment.ORDER_LIST_TYPE_COMPLETED))
            add(HistoryOrderListFragment.newInstance(HistoryOrderListFragment.ORDER_LIST_TYPE_REFUNDED))
            add(HistoryOrderListFragment.newInstance(HistoryOrderListFragment.ORDER_LIST_TYPE_CANCELED))
        }
        val adapter = OrderListFragmentAdapter(supportFragmentManager, titleArray as Array<CharSequence>, fragments)
        viewPager.adapter = adapter
        // A limit of 3 with only three pages keeps every page alive, so each fragment held in the
        // list stays the live instance that filter results are written to.
        viewPager.offscreenPageLimit = 3
        tableLayout.setupWithViewPager(viewPager)
        tv_filter.setOnClickListener {
            startActivityForResult(Intent(this, FilterActivity::class.java), REQUEST_CODE_FILTER)
        }
        tv_order_num.setOnClickListener {
            startActivity(Intent(this, OrderSearchActivity::class.java))
        }
        iv_back.setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent is applied, whatever the requestCode or resultCode; an extra that is
        // missing comes through as null.
        data?.also {
            val startTime = it.getStringExtra("startTime")
            val endTime = it.getStringExtra("endTime")
            val orderType = it.getStringExtra("orderType")
            fragments.forEach { fg ->
                (fg as? HistoryOrderListFragment)?.also {
                    it.setTime(startTime,endTime)
                    it.orderType = orderType
                }
            }

        }
    }

}
