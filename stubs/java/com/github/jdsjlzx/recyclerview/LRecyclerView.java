package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Stand-in for LRecyclerView (not served): a list that asks for a refresh when dragged past its
 * top and for more when dragged past its end; refreshComplete ends the request.
 */
public class LRecyclerView extends RecyclerView {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            private boolean dragged;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                // Refresh and load-more start only when a drag comes to rest at the top or end,
                // with no header; LRecyclerView shows a refresh header as the list is pulled down.
                if (state == SCROLL_STATE_DRAGGING) {
                    dragged = true;
                } else if (state == SCROLL_STATE_IDLE && dragged) {
                    dragged = false;
                    if (!canScrollVertically(-1)) {
                        refresh();
                    } else if (!canScrollVertically(1) && loadMoreListener != null && !loading) {
                        loading = true;
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void refresh() {
        if (refreshListener != null && !loading) {
            loading = true;
            refreshListener.onRefresh();
        }
    }

    public void refreshComplete(int pageSize) {
        loading = false;
    }
}
