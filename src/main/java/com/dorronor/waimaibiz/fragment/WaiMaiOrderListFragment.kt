/*
 * Lists the orders of one tab or reservation day and acts on them through WaiMaiOrderViewModel,
 * whose LiveData drives the screen. The arguments read in onCreate fix listType, bookStatus and
 * date, and requestList then picks the book-order request or the status request and sends
 * currentPage with it. Answers return through pageData, refreshOrLoadMoreResult, operationResult
 * and verifyCodeResult, all observed from onActivityCreated. Row buttons reach onOperation as an
 * operation string and turn into view-model requests, dialogs or other screens; cancels go through
 * SelectReasonActivity and finish in onActivityResult, with reasonOrderId carried between the two.
 * Reloads also come from onResume, the visible hint, a matching RefreshEvent, refreshNewOrder and
 * the adapter's reload listener.
 */
package com.dorronor.waimaibiz.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.httputils.mode.Item
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity
import com.dorronor.waimaibiz.activity.OrderDetailActivity
import com.dorronor.waimaibiz.activity.ReplyReminderActivity
import com.dorronor.waimaibiz.activity.ScanOrderActivity
import com.dorronor.waimaibiz.activity.SelectReasonActivity
import com.dorronor.waimaibiz.activity.SendOrderActivity
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity
import com.dorronor.waimaibiz.adapter.CommonOrderAdapter
import com.dorronor.waimaibiz.dialog.EditDialog
import com.dorronor.waimaibiz.dialog.SecondCodeDialog
import com.dorronor.waimaibiz.dialog.TipDialog
import com.dorronor.waimaibiz.model.RefreshEvent
import com.dorronor.waimaibiz.utils.ToastUtil
import com.dorronor.waimaibiz.utils.Utils
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.WaiMaiOrderViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * One tab of the takeaway board (or a day of the reservation orders): the orders of one status,
 * paged and refreshable, each row's buttons acting on its order.
 */
class WaiMaiOrderListFragment : Fragment() {

    /**
     * Set in onActivityCreated, but the EventBus subscription starts in onCreate, so an event can
     * arrive before this exists; refresh() checks isInitialized for that reason.
     */
    private lateinit var viewModel: WaiMaiOrderViewModel
    private lateinit var adapter: CommonOrderAdapter
    private var listType = LIST_TYPE_RECEIVE
    /**
     * Null when the bookStatus argument was absent; only the LIST_TYPE_BOOK request reads it, and
     * the same holds for date.
     */
    private var bookStatus: Int? = null
    private var date: String? = null
    /**
     * The 1-based page sent with the next request. Pull-to-refresh and refresh() set it back to 1,
     * and load-more adds 1 before asking, so after pages 1 and 2 a load-more asks for page 3.
     */
    private var currentPage = 1
    /**
     * The order whose cancel reason is being chosen. onActivityResult reads the order from this
     * field, not from the returned Intent.
     */
    private var reasonOrderId: String? = null

    companion object {
        const val LIST_TYPE_RECEIVE = 18
        const val LIST_TYPE_SEND = 19
        const val LIST_TYPE_TAKE = 20
        const val LIST_TYPE_REMINDER = 21
        const val LIST_TYPE_REFUND = 22
        const val LIST_TYPE_BOOK = 23
        const val LIST_TYPE_CHUCAN = 24
        /**
         * Request codes for SelectReasonActivity. They share numbers with the list types, but they
         * are only compared in onActivityResult.
         */
        private const val REQUEST_CODE_REASON = 18
        private const val REQUEST_CODE_REASON_THIRD = 19

        /** The board's tabs in page order. */
        private val PAGES = intArrayOf(LIST_TYPE_RECEIVE, LIST_TYPE_CHUCAN, LIST_TYPE_SEND, LIST_TYPE_TAKE,
                LIST_TYPE_REMINDER, LIST_TYPE_REFUND)

        /**
         * A board tab of the given type, or with LIST_TYPE_BOOK the reservation orders of a status
         * (null: all) and a day ("yyyy-MM-dd", null: every day).
         */
        @JvmStatic
        fun newInstance(listType: Int, bookStatus: Int?, date: String?): WaiMaiOrderListFragment {
            val fragment = WaiMaiOrderListFragment()
            fragment.arguments = Bundle().apply {
                putInt("listType", listType)
                // bookStatus is written only when it is non-null, so onCreate can use containsKey
                // to bring back null; getInt alone would return 0 for a missing key.
                bookStatus?.let { putInt("bookStatus", it) }
                putString("date", date)
            }
            return fragment
        }
    }

    /** The status the server lists for this tab: 1 new … 6 meals to prepare. */
    private val status
        get() = when (listType) {
            // LIST_TYPE_RECEIVE, LIST_TYPE_BOOK and any other value fall to 1, though the book
            // list never reads status.
            LIST_TYPE_SEND -> 2
            LIST_TYPE_TAKE -> 3
            LIST_TYPE_REMINDER -> 4
            LIST_TYPE_REFUND -> 5
            LIST_TYPE_CHUCAN -> 6
            else -> 1
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay: the receive tab, no book status and no date.
        arguments?.let {
            listType = it.getInt("listType", LIST_TYPE_RECEIVE)
            bookStatus = if (it.containsKey("bookStatus")) it.getInt("bookStatus") else null
            date = it.getString("date")
        }
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_wai_mai_order_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val srlRefresh = view.findViewById<SmartRefreshLayout>(R.id.srlRefresh)
        srlRefresh.setRefreshHeader(ClassicsHeader(requireContext()))
        srlRefresh.setRefreshFooter(ClassicsFooter(requireContext()))
        srlRefresh.setOnRefreshListener {
            currentPage = 1
            requestList()
        }
        srlRefresh.setOnLoadMoreListener {
            currentPage += 1
            requestList()
        }
        view.findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(requireContext())
        adapter = CommonOrderAdapter(requireContext())
        // The settings control is shown only on the receive tab.
        adapter.showSetting = listType == LIST_TYPE_RECEIVE
        adapter.onReloadListener = { refresh() }
        // The adapter passes a nullable item; !! hands onOperation a non-null item and throws if
        // the adapter ever sends null.
        adapter.waiMaiOperationListener = { operation, item -> onOperation(operation, item!!) }
        adapter.setOnItemClickListener { _, item ->
            if ("waimai" == item.from) {
                startActivity(OrderDetailActivity.buildIntent(requireContext(), item.order_id))
            }
        }
        view.findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(WaiMaiOrderViewModel::class.java)
        viewModel.pageData.observe(viewLifecycleOwner, Observer {
            // Page 1 replaces the rows and later pages are appended. A refresh after scrolling
            // through to page 3 therefore leaves only page 1's rows.
            if (it.page == 1) {
                adapter.clearData()
            }
            adapter.addData(it.data)
        })
        viewModel.refreshOrLoadMoreResult.observe(viewLifecycleOwner, Observer {
            // Both spinners are finished whatever the result, because the same LiveData answers
            // both refresh and load-more; with no view this does nothing.
            view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.apply {
                finishRefresh()
                finishLoadMore()
            }
        })
        viewModel.operationResult.observe(viewLifecycleOwner, Observer {
            // Only a true result reloads; false leaves the list as it is.
            if (it) {
                refresh()
            }
        })
        viewModel.verifyCodeResult.observe(viewLifecycleOwner, Observer {
            // A verification result opens WaimaiResumeActivity with the result as its "data"
            // extra.
            startActivity(Intent(requireContext(), WaimaiResumeActivity::class.java).putExtra("data", it))
        })
    }

    override fun onResume() {
        super.onResume()
        // Only the tab marked visible reloads when the screen comes back, so hidden tabs send no
        // request.
        if (userVisibleHint) {
            refresh()
        }
    }

    private fun requestList() {
        // The book list asks by bookStatus and date; every other type asks by the server status
        // derived from listType.
        if (listType == LIST_TYPE_BOOK) {
            viewModel.requestBookOrderList(bookStatus, currentPage, date)
        } else {
            viewModel.requestOrderList(status, currentPage)
        }
    }

    /** Loads the first page again, from the top. */
    private fun refresh() {
        if (!::viewModel.isInitialized) {
            return
        }
        // The list scrolls to the top first, so the reloaded page 1 does not appear at an old
        // scroll position.
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        currentPage = 1
        requestList()
    }

    /** A new order came in: the new orders' tab loads again. */
    fun refreshNewOrder() {
        refresh()
    }

    /** The board asks the list of its shown tab (by page number) to load again. */
    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // The event's message is the tab's index in PAGES, as text. LIST_TYPE_SEND is index 2, so
        // it reloads on "2". A type missing from PAGES, such as LIST_TYPE_BOOK, has index -1.
        if (PAGES.indexOf(listType).toString() == event.getmMsg()) {
            refresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists. In that case nothing loads here, and
        // onResume loads the list once the fragment resumes with the hint set.
        if (isVisibleToUser && view != null) {
            refresh()
        }
    }

    override fun onDestroy() {
        // This matches the register call in onCreate, so events still reach the fragment after its
        // view is gone; refresh only looks the view up through view?.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun onOperation(operation: String?, item: Item) {
        val orderId = item.order_id
        when (operation) {
            "jiedan" -> if ("0" == item.pei_time) {
                viewModel.requestReceiveOrder(orderId, context)
            } else {
                TipDialog(requireContext()).apply {
                    setContent(getString(R.string.预订单))
                    setText(getString(R.string.预计送达时间) + Utils.convertDate(item.pei_time, "MM-dd HH:mm"))
                    setOnPositiveListener {
                        viewModel.requestReceiveOrder(orderId, context)
                        dismiss()
                    }
                    setOnNegativeListener { dismiss() }
                    show()
                }
            }
            "makeProduct" -> viewModel.requestApplyDelivery(orderId, context)
            "chucan" -> viewModel.requestChuCan(orderId, context)
            "setpei" -> viewModel.requestBeginDeliveryOrder(orderId, context)
            "delivered" -> viewModel.requestDelivered(orderId, context)
            "cancel" -> {
                // Held for onActivityResult, which cancels this order with the chosen reason.
                reasonOrderId = orderId
                startActivityForResult(SelectReasonActivity.buildIntent(requireContext(), orderId), REQUEST_CODE_REASON)
            }
            "thirdcancel" -> if (item.delivery_order.isNullOrEmpty()) {
                viewModel.requestCancelThirdOrder(orderId, "", context)
            } else {
                reasonOrderId = orderId
                startActivityForResult(SelectReasonActivity.buildIntent(requireContext(), orderId, REQUEST_CODE_REASON_THIRD),
                        REQUEST_CODE_REASON_THIRD)
            }
            "thirdpei" -> startActivity(Intent(requireContext(), SendOrderActivity::class.java).putExtra("order_id", orderId))
            "thirdlog" -> startActivity(Intent(requireContext(), IdentifyWebViewActivity::class.java).putExtra("url", item.thirdlog_url))
            "refuse" -> showEditDialog(getString(R.string.拒绝退款), null) { viewModel.requestRefuseRefund(orderId, it, context) }
            "agree" -> showEditDialog(getString(R.string.refund_amount_format, item.amount), getString(R.string.refund_tip)) {
                viewModel.requestRefund(orderId, it, context)
            }
            "single_refund" -> viewModel.requestSingleRefund(orderId, item.pid, item.refundNumber, context)
            "seeComment", "replyComment" -> startActivity(Intent(requireContext(), EvaluationReplyActivity::class.java)
                    .putExtra("comment_id", item.comment_info?.comment_id)
                    .putExtra("viewComment", "seeComment" == operation))
            "replyCui" -> startActivity(Intent(requireContext(), ReplyReminderActivity::class.java).putExtra("order_id", orderId))
            "setSpend" -> SecondCodeDialog(requireContext()).apply {
                setOnPositiveListener {
                    // An empty code shows a toast and sends no request, and the dialog closes
                    // either way. The scan action opens ScanOrderActivity and also closes the
                    // dialog.
                    if (Utils.isEmpty(getcode())) {
                        ToastUtil.show(requireContext(), getString(R.string.核销码不能为空))
                    } else {
                        viewModel.requestVerifyCode(getcode(), context)
                    }
                    dismiss()
                }
                setOnNegativeListener { dismiss() }
                setScanListener {
                    startActivity(Intent(requireContext(), ScanOrderActivity::class.java))
                    dismiss()
                }
                show()
            }
        }
    }

    private fun showEditDialog(title: String, content: String?, onConfirm: (String) -> Unit) {
        EditDialog(requireContext()).apply {
            setTitleText(title)
            setContent(content)
            // The typed text arrives untyped and is cast to String before it reaches the caller's
            // callback.
            setPositiveListener { _, text -> onConfirm(text as String) }
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val orderId = reasonOrderId
        // Nothing happens unless the result is OK, carries data and an order was stored.
        // reasonOrderId is not cleared, so it keeps the last order sent to the reason screen.
        if (resultCode != Activity.RESULT_OK || data == null || orderId == null) {
            return
        }
        when (requestCode) {
            // A missing extra becomes an empty string. The plain cancel reads "reason", and the
            // third-party cancel reads "reason_code".
            REQUEST_CODE_REASON -> viewModel.requestCancelOrder(orderId, data.getStringExtra("reason") ?: "", context)
            REQUEST_CODE_REASON_THIRD -> viewModel.requestCancelThirdOrder(orderId, data.getStringExtra("reason_code") ?: "", context)
        }
    }
}
