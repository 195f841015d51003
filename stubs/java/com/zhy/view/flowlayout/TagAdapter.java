package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the FlowLayout library's tag adapter: the tags and the ones chosen at first. */
public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> selected = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * This stub reads it only at a later setAdapter, while the library also updates a layout
     * already showing it.
     */
    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
