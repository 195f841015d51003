package com.github.jdsjlzx.interfaces;

/** Stand-in for LRecyclerView's pull-to-refresh callback (not served). */
public interface OnRefreshListener {
    void onRefresh();
}
