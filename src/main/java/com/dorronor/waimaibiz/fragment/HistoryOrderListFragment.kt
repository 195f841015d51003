/*
 * Shows one paged list of past orders, filtered by the list type from its arguments plus the time
 * range, order type and search text the host sets. Pull-to-refresh restarts at page 1 and
 * load-more moves to the next page; both send every filter to the view model's requestOrderList.
 * The pageData observer replaces or appends adapter rows, and refreshOrLoadMoreResult ends the
 * spinner. Item taps open a detail screen chosen by the order's source, and comment actions open
 * the evaluation reply screen. A refresh also starts when the fragment becomes visible, resumes
 * while visible, or gets new search text.
 */
package com.dorronor.waimaibiz.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity
import com.dorronor.waimaibiz.activity.OrderDetailActivity
import com.dorronor.waimaibiz.activity.TangShiOrderDetailActivity
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity
import com.dorronor.waimaibiz.adapter.CommonOrderAdapter
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.HistoryOrderViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [HistoryOrderListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HistoryOrderListFragment : Fragment() {

    /**
     * Read from the arguments in onViewCreated and turned into a status by getStatus; stays null
     * when no arguments were given.
     */
    private var orderListType: Int? = null

    private lateinit var viewModel: HistoryOrderViewModel

    /**
     * Page number of the latest request: refresh sets it to 1 and load-more raises it before
     * requesting.
     */
    private var currentPage = 1

    private lateinit var adapter: CommonOrderAdapter

    private var startTime: String? = null
    private var endTime: String? = null
    var orderType: String? = null
    /**
     * Assigning new text starts a refresh at once, so this must only be set while the view exists,
     * because view!! throws before onCreateView or after the view is destroyed.
     */
    var searchContent: String? = null
        set(value) {
            field = value
            view!!.findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        }

    /**
     * Only stores the range; it is sent on the next refresh or load-more and does not start one
     * itself.
     */
    fun setTime(startTime: String?, endTime: String?) {
        this.startTime = startTime
        this.endTime = endTime
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history_order_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(HistoryOrderViewModel::class.java)
        initObserver()
    }

    private fun initObserver() {
        // A page-1 result replaces the rows and any later page appends, so 10 rows then a page-2
        // result of 10 gives 20; adapter is set in initView, which runs from onViewCreated before
        // onActivityCreated registers this observer.
        viewModel.pageData.observe(viewLifecycleOwner, { historyOrderList ->
            when (historyOrderList.page) {
                1 -> adapter.clearData()
            }
            adapter.addData(historyOrderList.data)
            adapter.notifyDataSetChanged()
        })

        // The success flag is not read; both finish calls run so whichever of refresh or load-more
        // is active ends.
        viewModel.refreshOrLoadMoreResult.observe(viewLifecycleOwner, { success ->
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishLoadMore()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            orderListType = it.getInt(ARG_KEY_ORDER_TYPE)
        }
        initView()
    }

    /**
     * Maps list type 18 to status 1, 19 to 2 and 20 to 3; a null or any other type sends a null
     * status, leaving the request unfiltered by status.
     */
    private fun getStatus(): Int? {
        return when (orderListType) {
            ORDER_LIST_TYPE_COMPLETED -> 1
            ORDER_LIST_TYPE_REFUNDED -> 2
            ORDER_LIST_TYPE_CANCELED -> 3
            else -> null
        }
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setRefreshFooter(ClassicsFooter(requireContext()))

        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener {
            // Restarting at page 1 makes the pageData observer clear old rows when the answer
            // arrives.
            currentPage = 1
            viewModel.requestOrderList(
                currentPage,
                getStatus(),
                orderType,
                startTime,
                endTime,
                searchContent
            )
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnLoadMoreListener {
            // Raised before the request, so the first load-more after a refresh asks for page 2;
            // the count rises even if that request later fails.
            currentPage++
            viewModel.requestOrderList(
                currentPage,
                getStatus(),
                orderType,
                startTime,
                endTime,
                searchContent
            )
        }

        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = CommonOrderAdapter(requireContext())
        // A reload from inside the adapter goes through autoRefresh, which fires the refresh
        // listener above and so restarts at page 1.
        adapter.onReloadListener = {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // The order's from value picks the screen: dinein, waimai or own, and any other value does
        // nothing on tap.
        adapter.setOnItemClickListener { _, entity ->
            when (entity.from) {
                "dinein" -> {
                    startActivity(
                        TangShiOrderDetailActivity.buildIntent(
                            requireContext(),
                            entity.order_id
                        )
                    )
                }
                "waimai" -> {
                    startActivity(OrderDetailActivity.buildIntent(requireContext(), entity.order_id))
                }
                "own" -> {
                    // This builder takes the order id before the context, unlike the other two.
                    startActivity(
                        ThreeOrderDetailActivity.buildIntent(
                            entity.order_id,
                            requireContext()
                        )
                    )
                }
            }
        }
        // For both comment actions the entity must be non-null, as entity!! throws otherwise;
        // unknown operation names are ignored.
        adapter.waiMaiOperationListener = { operationName, entity ->
            when (operationName) {
                "replyComment" -> {
                    val intent =
                        Intent(requireActivity(), EvaluationReplyActivity::class.java)
                    intent.putExtra(
                        "comment_id",
                        entity!!.comment_info.comment_id
                    )
                    startActivity(intent)
                }
                "seeComment" -> {
                    startActivity(
                        Intent(requireContext(), EvaluationReplyActivity::class.java)
                            .apply {
                                putExtra(
                                    "comment_id",
                                    entity!!.comment_info.comment_id
                                )
                                // The extra viewComment set to true marks this launch as viewing
                                // an existing comment rather than replying.
                                putExtra("viewComment", true)
                            })
                }
            }
        }
    }

    /**
     * Each time a pager makes this page visible its list reloads from page 1; before the view
     * exists the safe calls skip it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on return to this screen, but only when the fragment is shown, so hidden pages
        // do not request.
        if (isVisible) {
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.autoRefresh()
        }
    }

    companion object {
        private const val ARG_KEY_ORDER_TYPE = "orderType"
        const val ORDER_LIST_TYPE_COMPLETED = 18
        const val ORDER_LIST_TYPE_REFUNDED = 19
        const val ORDER_LIST_TYPE_CANCELED = 20

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param orderListType the list type, stored in the arguments when not null.
         * @return A new instance of fragment HistoryOrderListFragment.
         */
        @JvmStatic
        fun newInstance(orderListType: Int?) =
            HistoryOrderListFragment().apply {
                // A null type leaves arguments null, so orderListType stays null and getStatus
                // sends no status.
                arguments = orderListType?.let {
                    Bundle().apply {
                        putInt(ARG_KEY_ORDER_TYPE, it)
                    }
                }
            }
    }
}
