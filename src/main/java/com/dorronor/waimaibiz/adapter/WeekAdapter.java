/*
 * Shows a list of Week items as toggleable rows, each with a day text and a check image.
 * onBindViewHolder draws a row from the item's select flag. A tap flips that flag in the list
 * passed to the constructor and updates the row's views in place without notifying the adapter.
 * The list is held by reference, so the caller reads the chosen days back from it.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Week;

import java.util.ArrayList;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.MyHolder> {
    private Context context;
    private ArrayList<Week> week;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    public WeekAdapter(Context context, ArrayList<Week> week) {
        this.context = context;
        this.week = week;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_week_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvDay.setText(week.get(position).getDay());
        // The check image and the item view's selected state both follow isSelect, so the row's
        // selected styling and its check mark stay in step.
        holder.ivSelect.setVisibility(week.get(position).isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(week.get(position).isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views are updated from the old flag before the flag is flipped. For
                // example, an unselected day shows the image, becomes selected, and then stores
                // true.
                holder.ivSelect.setVisibility(week.get(position).isSelect() ? View.GONE : View.VISIBLE);
                holder.itemView.setSelected(!week.get(position).isSelect());
                week.get(position).setSelect(!week.get(position).isSelect());
            }
        });
    }

    @Override
    public int getItemCount() {
        return week == null ? 0 : week.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
