/*
 * Lists ThirdDelivery entries with their quoted price so that one can be picked. setData stores
 * the list and redraws. onBindViewHolder shows either the formatted price and coupon amounts or a
 * reason text, depending on the entry's price data, and marks the row selected from the bean's own
 * flag. Taps go to the ThirdDeliverySelectedListener, if one is set. The adapter never changes a
 * selection flag itself, so the caller updates the beans and refreshes, and getData returns the
 * same list the adapter draws from.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ThirdDelivery;
import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;

import java.util.List;

public class ThirdDeliveryPriceAdapter extends RecyclerView.Adapter<ThirdDeliveryPriceAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private View view;
    private List<ThirdDelivery> data;

    /**
     * Passing null turns off tap handling, so tapped rows then do nothing.
     */
    public void setThirdDeliverySelectedListener(ThirdDeliverySelectedListener thirdDeliverySelectedListener) {
        this.thirdDeliverySelectedListener = thirdDeliverySelectedListener;
    }

    private ThirdDeliverySelectedListener thirdDeliverySelectedListener;

    public ThirdDeliveryPriceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.adapter_third_delivery_price_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ThirdDelivery bean = data.get(position);
        holder.tv_name.setText(bean.getName());
        Glide.with(context).load(bean.getLogo()).into(holder.iv_logo);
        // getPrice_data() is read without a null check, so every entry must carry price data
        // before it is shown.
        holder.tv_distance.setText(bean.getPrice_data().getDistance());
        // Only a can_use value equal to "1" shows the price block. Any other value hides it and
        // shows the description in tv_error. Both branches set both visibilities because a
        // recycled holder may still show the other state.
        if (bean.getPrice_data().getCan_use().equals("1")) {
            holder.layout_price.setVisibility(View.VISIBLE);
            holder.tv_error.setVisibility(View.GONE);
            holder.tv_price.setText(NumberFormatUtils.getInstance().format(bean.getPrice_data().getPrice()));
            holder.tv_discounts.setText(NumberFormatUtils.getInstance().format(bean.getPrice_data().getCoupon_fee()));
        } else {
            holder.layout_price.setVisibility(View.GONE);
            holder.tv_error.setVisibility(View.VISIBLE);
            holder.tv_error.setText(bean.getPrice_data().getDesc());
        }
        // The selection mark comes only from the bean, so a change to isSelected appears only
        // after the row is bound again.
        holder.iv_select.setSelected(bean.isSelected());
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdDeliverySelectedListener != null) {
                    thirdDeliverySelectedListener.onThirdDeliverySelected(bean);
                }
            }
        });
    }

    public void setData(List<ThirdDelivery> lists) {
        Log.d("setData", "setData: " + lists.size());
        this.data = lists;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it reach the
     * adapter but show only after a notify call.
     */
    public List<ThirdDelivery> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    public interface ThirdDeliverySelectedListener {
        void onThirdDeliverySelected(ThirdDelivery thirdDelivery);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        LinearLayout layout_root;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.layout_price)
        LinearLayout layout_price;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_discounts)
        TextView tv_discounts;
        @BindView(R.id.tv_error)
        TextView tv_error;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
