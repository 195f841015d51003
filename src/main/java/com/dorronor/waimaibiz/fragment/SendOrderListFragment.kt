/*
 * Shows three ThirdOrderFragment lists in a swipeable pager, with three tab labels above it and a
 * button that opens CreateNewOrderActivity. initView sets up the title, the label clicks, the
 * pager's adapter and a page listener. A label click goes through onViewClick, which only moves
 * the pager. The pager's onPageSelected then shows the one indicator image that matches the new
 * page. When order creation returns RESULT_OK, onActivityResult simulates a click on the second
 * label, which takes the same path to page 1.
 */
package com.dorronor.waimaibiz.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.activity.CreateNewOrderActivity
import com.dorronor.waimaibiz.adapter.OrderFragmentAdapter

class SendOrderListFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_order_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here and not in onCreateView because it reads the fragment's view
        // property, which is set only after onCreateView has returned.
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        view!!.findViewById<ImageView>(R.id.title_back).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.title_name).setText(R.string.发单列表)

        view!!.findViewById<TextView>(R.id.tvWaiteReceive).setOnClickListener {
            onViewClick(it)
        }
        view!!.findViewById<TextView>(R.id.tvWaiteDelivery).setOnClickListener {
            onViewClick(it)
        }
        view!!.findViewById<TextView>(R.id.tvComplete).setOnClickListener {
            onViewClick(it)
        }

        // The order of this list fixes the page indices that onViewClick and onPageSelected rely
        // on: LIST_ORDER_WAITE_RECEIVE is page 0, LIST_ORDER_WAITE_DELIVERY is page 1 and
        // LIST_ORDER_COMPLETE is page 2.
        val list: ArrayList<Fragment> = arrayListOf(
            ThirdOrderFragment.newInstance(ThirdOrderFragment.LIST_ORDER_WAITE_RECEIVE),
            ThirdOrderFragment.newInstance(ThirdOrderFragment.LIST_ORDER_WAITE_DELIVERY),
            ThirdOrderFragment.newInstance(ThirdOrderFragment.LIST_ORDER_COMPLETE)
        )

        // Using childFragmentManager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        val adapter = OrderFragmentAdapter(childFragmentManager, list)
        // A limit of 3 keeps every page within three positions of the current one. With only three
        // pages, each list stays created once it has loaded, so switching tabs does not rebuild
        // it.
        view!!.findViewById<ViewPager>(R.id.vpList).offscreenPageLimit=3
        view!!.findViewById<ViewPager>(R.id.vpList).setAdapter(adapter)
        view!!.findViewById<ViewPager>(R.id.vpList).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {

            // Shows only the indicator that matches position. For example, position 1 shows
            // ivWaiteDelivery and hides the other two. Nothing here sets the indicators before the
            // first page change, so their first state comes from the layout.
            override fun onPageSelected(position: Int) {
                view!!.findViewById<ImageView>(R.id.ivWaiteReceive).visibility =
                    if (position == 0) View.VISIBLE else View.GONE
                view!!.findViewById<ImageView>(R.id.ivWaiteDelivery).visibility =
                    if (position == 1) View.VISIBLE else View.GONE
                view!!.findViewById<ImageView>(R.id.ivComplete).visibility =
                    if (position == 2) View.VISIBLE else View.GONE

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        view!!.findViewById<ImageView>(R.id.ivAddOrder).setOnClickListener {
            // The request code lets onActivityResult tell this result apart from other results
            // delivered to the fragment.
            startActivityForResult(Intent(context!!, CreateNewOrderActivity::class.java), REQUEST_CODE_CREATE_ORDER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed creation leaves the current page as it is.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_CREATE_ORDER -> {
                // Performing the click reuses onViewClick, which moves the pager to page 1;
                // onPageSelected then updates the indicators.
                view!!.findViewById<TextView>(R.id.tvWaiteDelivery).performClick()
            }
        }
    }

    /**
     * Maps a label's id to its page index and ignores clicks from any other view. The indicators
     * are updated by the pager listener, not here.
     */
    private fun onViewClick(v: View) {
        when (v.id) {
            R.id.tvComplete -> {
                view!!.findViewById<ViewPager>(R.id.vpList).setCurrentItem(2)
            }
            R.id.tvWaiteDelivery -> {
                view!!.findViewById<ViewPager>(R.id.vpList).setCurrentItem(1)
            }
            R.id.tvWaiteReceive -> {
                view!!.findViewById<ViewPager>(R.id.vpList).setCurrentItem(0)
            }
        }
    }

    companion object {

        private const val REQUEST_CODE_CREATE_ORDER = 18
    }
}
