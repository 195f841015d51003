package com.lcodecore.tkrefreshlayout;

/** Stand-in for TwinklingRefreshLayout's listener (not served). */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
