/*
 * Shows three TangShiOrderListFragment lists in a swipeable pager under three tab labels. initView
 * sets the title, routes the label clicks to onViewClick, and attaches the adapter and a page
 * listener. Both paths update the indicator images. onViewClick sets them from the clicked label's
 * id before it moves the pager, and onPageSelected sets them from the new position after a swipe.
 * Both mappings have to stay in step with the order of the list, which uses indices 0 to 2.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.OrderFragmentAdapter

class TangShiOrderFragment : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tang_shi_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView needs the view property, which is available only once onCreateView has
        // returned.
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {

        view!!.findViewById<ImageView>(R.id.title_back).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.title_name).setText(R.string.堂食订单)
        view!!.findViewById<TextView>(R.id.tvWaiteReceive).setOnClickListener {
            onViewClick(it)
        }
        view!!.findViewById<TextView>(R.id.tvWaitePay).setOnClickListener {
            onViewClick(it)
        }
        view!!.findViewById<TextView>(R.id.tvPayed).setOnClickListener {
            onViewClick(it)
        }


        // The order of this list defines the pages: LIST_TYPE_WAITE_RECEIVE is 0,
        // LIST_TYPE_WAITE_PAY is 1 and LIST_TYPE_PAYED is 2.
        val list: ArrayList<Fragment> = arrayListOf(
            TangShiOrderListFragment.newInstance(TangShiOrderListFragment.LIST_TYPE_WAITE_RECEIVE),
            TangShiOrderListFragment.newInstance(TangShiOrderListFragment.LIST_TYPE_WAITE_PAY),
            TangShiOrderListFragment.newInstance(TangShiOrderListFragment.LIST_TYPE_PAYED)
        )



        // childFragmentManager makes these pages children of this fragment, so they follow its
        // lifecycle.
        val adapter = OrderFragmentAdapter(childFragmentManager, list)
        // With three pages and a limit of 3, every page stays alive once it is created.
        view!!.findViewById<ViewPager>(R.id.vpList).offscreenPageLimit = 3
        view!!.findViewById<ViewPager>(R.id.vpList).setAdapter(adapter)
        view!!.findViewById<ViewPager>(R.id.vpList).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Handles swipes: position 0, 1 or 2 shows exactly one of the three indicators. For
            // example, a swipe to position 2 shows ivPayed and hides the other two.
            override fun onPageSelected(position: Int) {
                view!!.findViewById<ImageView>(R.id.ivWaiteReceive).visibility =
                    if (position == 0) View.VISIBLE else View.GONE
                view!!.findViewById<ImageView>(R.id.ivWaitePay).visibility =
                    if (position == 1) View.VISIBLE else View.GONE
                view!!.findViewById<ImageView>(R.id.ivPayed).visibility =
                    if (position == 2) View.VISIBLE else View.GONE
            }

        })

    }

    /**
     * 点击
     */
    private fun onViewClick(v: View) {

        // The indicators are set straight from the clicked id, so the display changes without
        // waiting for the pager's callback.
        view!!.findViewById<ImageView>(R.id.ivWaiteReceive).visibility =
            if (v.id == R.id.tvWaiteReceive) View.VISIBLE else View.GONE
        view!!.findViewById<ImageView>(R.id.ivWaitePay).visibility =
            if (v.id == R.id.tvWaitePay) View.VISIBLE else View.GONE
        view!!.findViewById<ImageView>(R.id.ivPayed).visibility =
            if (v.id == R.id.tvPayed) View.VISIBLE else View.GONE
        // Moves the pager to the matching index. If the page changes, onPageSelected then sets the
        // same indicators to the same values.
        when (v.id) {
            R.id.tvWaiteReceive -> {
                view!!.findViewById<ViewPager>(R.id.vpList).setCurrentItem(0)
            }
            R.id.tvWaitePay -> {
                view!!.findViewById<ViewPager>(R.id.vpList).setCurrentItem(1)
            }
            R.id.tvPayed -> {
                view!!.findViewById<ViewPager>(R.id.vpList).setCurrentItem(2)
            }
        }
    }

}
