package me.xdj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorronor.waimaibiz.R;

/**
 * Stand-in for SimpleMultiStateView (not served): shows its content (state 10001) or, in its
 * place, the layout given for loading (10002), empty (10003) or failed (10004), inflated when
 * first shown.
 */
public class SimpleMultiStateView extends FrameLayout {
    public static final int STATE_CONTENT = 10001;

    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<View> stateViews = new SparseArray<>();
    private OnInflateListener onInflateListener;

    public interface OnInflateListener {
        void onInflate(int viewState, View view);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleMultiStateView);
        layouts.put(10002, a.getResourceId(R.styleable.SimpleMultiStateView_msv_loadingView, 0));
        layouts.put(10003, a.getResourceId(R.styleable.SimpleMultiStateView_msv_emptyView, 0));
        layouts.put(10004, a.getResourceId(R.styleable.SimpleMultiStateView_msv_failView, 0));
        a.recycle();
    }

    public void setOnInflateListener(OnInflateListener listener) {
        onInflateListener = listener;
    }

    public void setViewState(int state) {
        View shown = null;
        if (state != STATE_CONTENT && layouts.get(state) != 0) {
            shown = stateViews.get(state);
            if (shown == null) {
                shown = LayoutInflater.from(getContext()).inflate(layouts.get(state), this, false);
                stateViews.put(state, shown);
                addView(shown);
                if (onInflateListener != null) {
                    onInflateListener.onInflate(state, shown);
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = stateViews.indexOfValue(child) >= 0;
            child.setVisibility(shown == null ? (isStateView ? GONE : VISIBLE) : (child == shown ? VISIBLE : GONE));
        }
    }
}
