package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for TwinklingRefreshLayout (not served): holds one content view; startRefresh shows the
 * header and asks the listener to refresh, finishRefreshing hides it again.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View header;
    private View bottom;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(IHeaderView headerView) {
        header = replace(header, (View) headerView);
    }

    public void setBottomView(IBottomView bottomView) {
        bottom = replace(bottom, (View) bottomView);
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Refresh starts only from this call, as the stub handles no touches; TwinklingRefreshLayout
     * also starts refresh and load-more when the content is pulled past its ends.
     */
    public void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (enableLoadmore && listener != null) {
            if (bottom != null) {
                bottom.setVisibility(VISIBLE);
            }
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        if (bottom != null) {
            bottom.setVisibility(GONE);
        }
    }
}
