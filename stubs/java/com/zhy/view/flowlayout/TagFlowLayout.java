package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the FlowLayout library's tag layout: one tag per adapter item, each wrapped in a
 * frame. A tap reports the tag, and toggles its selection, reported as the whole chosen set.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new HashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        selected.addAll((Set<Integer>) adapter.selected);
        for (int i = 0; i < adapter.getCount(); i++) {
            int position = i;
            FrameLayout tag = new FrameLayout(getContext());
            View view = adapter.getView(this, i, adapter.getItem(i));
            tag.addView(view);
            view.setDuplicateParentStateEnabled(true);
            tag.setSelected(selected.contains(i));
            // Every tap toggles with no cap, whereas the library's TagFlowLayout honours a
            // max_select count, so choosing can be limited or turned off.
            tag.setOnClickListener(v -> {
                if (selected.remove(position)) {
                    tag.setSelected(false);
                } else {
                    selected.add(position);
                    tag.setSelected(true);
                }
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position, this);
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelected(new HashSet<>(selected));
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
