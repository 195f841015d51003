/*
 * Base RecyclerView adapter that keeps its rows in a list and inflates each row from the layout a
 * subclass returns for its view type; addData and clearData change the list and refresh the whole
 * view.
 */
package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of rows of one kind of item; subclasses give the row layout and bind it. */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Public, so callers can read rows directly; changes made outside addData and clearData need
     * their own notify call.
     */
    public List<T> data = new ArrayList<>();
    protected Context context;
    protected OnItemClickListener<T> listener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public BaseRvAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public abstract int getLayoutResourceId(int viewType);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false applies the parent's layout params
        // and leaves attaching the row to RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutResourceId(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<? extends T> list) {
        // A null list is ignored without a refresh; an empty list still triggers
        // notifyDataSetChanged.
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}
