/*
 * Shows one status-filtered, paged list of orders fetched from the server into a
 * CommonOrderAdapter. newInstance stores a type in the arguments, and onViewCreated reads it
 * before initView wires the refresh layout and the list. Pull-to-refresh resets currentPage to 1,
 * and load-more advances it. requestListData sends the page and the status as JSON; on success it
 * replaces the list for page 1 or appends for later pages, then stops both spinners. Becoming
 * visible scrolls to the top and calls autoRefresh, which runs the refresh listener and so reloads
 * page 1.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.Item
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.CommonOrderAdapter
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ThirdOrderFragment : Fragment() {

    companion object {
        /**
         * Passing the type through arguments rather than a field lets the system rebuild the
         * fragment with the same list.
         */
        fun newInstance(type: Int) = ThirdOrderFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_PARAM_ORDER_TYPE, type)
            }
        }
        /**
         * getStatus turns these three values into the request statuses 1, 2 and 3.
         */
        const val LIST_ORDER_WAITE_RECEIVE = 18
        const val LIST_ORDER_WAITE_DELIVERY = 19
        const val LIST_ORDER_COMPLETE = 20

        private const val ARG_PARAM_ORDER_TYPE = "orderType"
    }

    private lateinit var adapter: CommonOrderAdapter
    /**
     * Shared by both listeners: refresh sets it back to 1, and load-more pre-increments it, so the
     * first load-more after a refresh asks for page 2.
     */
    private var currentPage = 1
    private var type = LIST_ORDER_WAITE_RECEIVE
    private val apiService: ApiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_third_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Bundle.getInt gives 0 when the key is absent, and getStatus then falls back to
            // status 1.
            type = it.getInt(ARG_PARAM_ORDER_TYPE)
        }
        initView()
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setRefreshFooter(ClassicsFooter(requireContext()))
        // Resetting the page before requesting keeps the next load-more in step with the fresh
        // first page.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener {
            currentPage = 1
            requestListData(1)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnLoadMoreListener {
            requestListData(++currentPage)
        }
        adapter = CommonOrderAdapter(requireContext())
        // autoRefresh fires the refresh listener above, so a reload from the adapter always starts
        // again from page 1.
        adapter.onReloadListener = { requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh() }
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(requireContext())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The pager can call this before the view exists; the null-safe lookups then do nothing,
        // and onResume covers the first showing.
        view?.findViewById<RecyclerView>(R.id.rvList)?.run {
            if (isVisibleToUser) {
                scrollToPosition(0)
            }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.run {
            if (isVisibleToUser) {
                autoRefresh()
            }
        }
    }

    /**
     * For example, page 2 of type 19 sends {"page":2,"status":2}. The request runs on the io
     * scheduler, and its result comes back on the main thread, where touching the adapter and
     * views is allowed.
     */
    private fun requestListData(page: Int) {
        val params = JSONObject().apply {
            put("page", page)
            put("status", getStatus())
        }.toString()
        apiService.requestSanFangOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<Item>>(true) {
                    override fun onSuccess(t: BaseItems<Item>?) {
                        t?.items?.let {
                            // Clearing only for page 1 makes a refresh replace the list while
                            // load-more appends; a null items list leaves the adapter unchanged.
                            if (page == 1) {
                                adapter.clearData()
                            }
                            adapter.addData(it)
                            adapter.notifyDataSetChanged()
                        }
                        // Both finish calls run on every outcome, so the header or footer stops
                        // spinning whichever gesture started the request; a list already left has
                        // no view to stop.
                        view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishLoadMore()
                        view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishRefresh()
                    }

                    // On failure the list keeps its old rows, and only the spinners stop.
                    override fun onFailure(t: Throwable?) {
                        view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishLoadMore()
                        view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.finishRefresh()
                    }
                })
    }

    /**
     * Resuming repeats the visibility handling, scrolling to the top and refreshing so the list is
     * current after returning to the screen.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<RecyclerView>(R.id.rvList)?.run {
            if (isVisible) {
                scrollToPosition(0)
            }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.run {
            if (isVisible) {
                autoRefresh()
            }
        }
    }

    private fun getStatus(): Int {
        // Any type other than the three constants, including 0, maps to status 1.
        return when (type) {
            LIST_ORDER_WAITE_RECEIVE -> {
                1
            }
            LIST_ORDER_WAITE_DELIVERY -> {
                2
            }
            LIST_ORDER_COMPLETE -> {
                3
            }
            else -> {
                1
            }
        }
    }

}
