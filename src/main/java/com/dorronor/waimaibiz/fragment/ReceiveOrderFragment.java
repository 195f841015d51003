/*
 * Shows a paged list of takeaway orders chosen by status. Pulling down reloads the first page and
 * pushing up loads the next. status, api and params are hooks: subclasses change the board status,
 * the route or the request body, while paging, refresh and display stay here. Each response is
 * merged into orders, and show rebuilds the list text from it, so orders and adapter rows keep the
 * same order and a click finds its order by position.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * The takeaway orders waiting to be accepted, in a plain list: pulled to refresh, pushed for more,
 * an order opens its detail, and an empty list offers to load again.
 */
public class ReceiveOrderFragment extends BaseFragment {
    ListView listView;
    TwinklingRefreshLayout refreshLayout;
    LinearLayout llNoData;
    LinearLayout Toplayout;
    /**
     * Backs both the adapter and the click handler, and only the request callback changes it.
     */
    private final List<Item> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Last page loaded successfully; a failed load leaves it unchanged, so the next push asks for
     * the same page again.
     */
    private int page = 1;
    private Unbinder bind;

    /** The board status this list shows (1: new orders). */
    protected int status() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_order, container, false);
        bind = ButterKnife.bind(this, view);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) ->
                startActivity(OrderDetailActivity.buildIntent(requireContext(), orders.get(position).order_id)));
        refreshLayout.setHeaderView(new SinaRefreshView(requireContext()));
        refreshLayout.setBottomView(new LoadingView(requireContext()));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                request(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                request(page + 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the page comes back into view.
        refreshLayout.startRefresh();
    }

    /**
     * Retry from the empty view, which runs the same refresh as a pull.
     */
    public void onClick(View view) {
        refreshLayout.startRefresh();
    }

    /** The route of a page of this list. */
    protected String api() {
        return "biz/waimai/order/items";
    }

    /** The parameters of a page of this list. */
    protected String params(int page) {
        // For page 2 of new orders this gives {"status":1,"page":2}.
        return "{\"status\":" + status() + ",\"page\":" + page + "}";
    }

    private void request(int page) {
        HttpRequestUtil.httpRequest(api(), params(page), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) {
                    orders.clear();
                }
                orders.addAll(response.data.items);
                ReceiveOrderFragment.this.page = page;
                show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Still calls show, so the spinners stop and the list keeps what it had.
                show();
            }
        });
    }

    private void show() {
        // bind is null once the view is destroyed, so a response that arrives later only updates
        // orders and touches no view.
        if (bind == null) {
            return;
        }
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        adapter.clear();
        for (Item order : orders) {
            // Row text is the day number after "#", then the contact and the status label,
            // separated by two spaces.
            adapter.add("#" + order.day_num + "  " + order.contact + "  " + order.order_status_label);
        }
        llNoData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
        bind = null;
    }
}
