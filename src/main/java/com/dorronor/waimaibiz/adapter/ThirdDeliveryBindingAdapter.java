/*
 * Shows a list of ThirdDelivery entries as rows with a logo, a name and a bind-status label, and
 * opens IdentifyWebViewActivity with the entry's link when a row is tapped. setData swaps in the
 * list and redraws. getItemCount reports zero until setData is called, so no row is bound before
 * data arrives. Each row's views come from MyViewHolder, whose fields ButterKnife fills in its
 * constructor.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ThirdDelivery;
import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;

import java.util.List;

public class ThirdDeliveryBindingAdapter extends RecyclerView.Adapter<ThirdDeliveryBindingAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    private View view;
    private List<ThirdDelivery> data;

    public ThirdDeliveryBindingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.adapter_third_delivery_binding_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ThirdDelivery bean = data.get(position);
        holder.tv_name.setText(bean.getName());

        // Only the exact string "1" counts as bound. Any other value, such as "0", selects the
        // second label and the color_f82222 colour.
        boolean is_bind = bean.getIs_bind().equals("1") ? true : false;
        holder.tv_status.setText(is_bind ? "已绑定" : "未绑定");
        holder.tv_status.setTextColor(is_bind ? context.getResources().getColor(R.color.color_448dea) : context.getResources().getColor(R.color.color_f82222));
        Glide.with(context).load(bean.getLogo()).into(holder.iv_logo);
        // The listener captures this bind's bean, and a recycled holder gets a new listener on
        // every bind, so a tap always opens the link of the entry currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IdentifyWebViewActivity.class);
                intent.putExtra("url", bean.getLink());
                context.startActivity(intent);
            }
        });

    }

    public void setData(List<ThirdDelivery> lists) {
        // lists must not be null, because its size is logged before it is stored.
        Log.d("setData", "setData: " + lists.size());
        this.data = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_status)
        TextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
