package com.github.jdsjlzx.interfaces;

/** Stand-in for LRecyclerView's load-more callback (not served). */
public interface OnLoadMoreListener {
    void onLoadMore();
}
