/*
 * Shows a paged, pull-to-refresh list of orders for one list type, fixed when newInstance is
 * called. onCreate reads that type, and status turns it into the number sent with every order
 * request. initView connects the refresh and load-more gestures to viewModel.requestOrderList with
 * currentPage. onActivityCreated then gets the view model and adds observers that put each page
 * into the adapter and close the refresh animations. Becoming visible, resuming or a successful
 * order action starts an autoRefresh, which reloads from page 1.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.activity.TangShiOrderDetailActivity
import com.dorronor.waimaibiz.adapter.CommonOrderAdapter
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.TangShiOrderViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

class TangShiOrderListFragment : Fragment() {

    private lateinit var viewModel: TangShiOrderViewModel
    /**
     * Null only when the fragment has no arguments; status then falls back to 1.
     */
    private var listType: Int? = null
    private lateinit var adapter: CommonOrderAdapter

    /**
     * Last page asked for: refresh sets it to 1 and load-more adds one before the request, so the
     * second load-more asks for page 3.
     */
    private var currentPage = 1

    companion object {
        const val LIST_TYPE_WAITE_RECEIVE = 18
        const val LIST_TYPE_WAITE_PAY = 19
        const val LIST_TYPE_PAYED = 20

        private const val ARG_KEY_LIST_TYPE = "listType"

        fun newInstance(listType: Int): TangShiOrderListFragment {
            val fragment = TangShiOrderListFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_KEY_LIST_TYPE, listType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives LIST_TYPE_WAITE_RECEIVE, so a bundle without the key behaves like
        // newInstance(18).
        listType = arguments?.getInt(ARG_KEY_LIST_TYPE, LIST_TYPE_WAITE_RECEIVE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.tang_shi_order_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The view can be null when the pager calls this before the view is created, so the scroll and
     * refresh then do nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        getView()?.findViewById<RecyclerView>(R.id.rvList)
            ?.takeIf { isVisibleToUser }
            ?.scrollToPosition(0)
        val srlRefresh = view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)
        if (isVisibleToUser) {
            srlRefresh?.autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Same scroll and refresh as setUserVisibleHint, gated on isVisible, so a tab that is
        // resumed but hidden does not reload.
        getView()?.findViewById<RecyclerView>(R.id.rvList)
            ?.takeIf { isVisible }
            ?.scrollToPosition(0)
        val srlRefresh = view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)
        if (isVisible) {
            srlRefresh?.autoRefresh()
        }
    }

    private fun initObserver() {
        viewModel.pageData.observe(viewLifecycleOwner, Observer {
            // Page 1 replaces the list and any other page is appended, so a refresh never stacks
            // on old rows.
            when (it.page) {
                1 -> {
                    adapter.clearData()
                    adapter.addData(it.data)
                    adapter.notifyDataSetChanged()
                }
                else -> {
                    adapter.addData(it.data)
                    adapter.notifyDataSetChanged()
                }
            }
        })
        viewModel.refreshOrLoadMoreResult.observe(viewLifecycleOwner, Observer {
            // Both animations are closed whatever the result, because one LiveData serves refresh
            // and load-more alike.
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishLoadMore()
        })
        viewModel.operationResult.observe(viewLifecycleOwner, Observer {
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.let { srlRefresh ->
                if (it) {
                    srlRefresh.autoRefresh()
                }
            }
        })
    }

    private fun initView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srlRefresh).setRefreshHeader(ClassicsHeader(context!!))
        view!!.findViewById<SmartRefreshLayout>(R.id.srlRefresh).setRefreshFooter(ClassicsFooter(context!!))
        view!!.findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener {
            currentPage = 1
            // The viewModel field is set later in onActivityCreated, so these lambdas read it only
            // when a gesture fires.
            viewModel.requestOrderList(status, currentPage)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnLoadMoreListener {
            currentPage += 1
            viewModel.requestOrderList(status, currentPage)
        }
        view!!.findViewById<RecyclerView>(R.id.rvList)
            .layoutManager = LinearLayoutManager(context!!)
        adapter = CommonOrderAdapter(context!!)
        adapter.onReloadListener = {
            view!!.findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        }
        view!!.findViewById<RecyclerView>(R.id.rvList)
            .adapter = adapter
        // Operation names other than these three are ignored, and item is asserted non-null for
        // the three that are handled.
        adapter.tangShiOperationListener = { operationType, item ->
            when (operationType) {
                "cancel" -> viewModel.requestCancel(item!!.order_id, context)
                "jie" -> viewModel.requestReceive(item!!.order_id, context)
                "pay" -> viewModel.requestConfirmPay(item!!.order_id, context)
            }
        }
        adapter.setOnItemClickListener { _, item ->
            when (item.from) {
                "dinein" -> startActivity(TangShiOrderDetailActivity.buildIntent(context!!, item.order_id))
            }
        }
    }

    private val status
        get() = when (listType) {
            LIST_TYPE_WAITE_RECEIVE -> 1
            LIST_TYPE_WAITE_PAY -> 2
            LIST_TYPE_PAYED -> 3
            else -> 1
        }

    /**
     * The view model is obtained here, after onViewCreated has set the refresh listeners, so any
     * listener that fires has to find viewModel already set. The observers live as long as the
     * view, so a new view adds its own in place of the old ones.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(TangShiOrderViewModel::class.java)
        initObserver()
    }
}
