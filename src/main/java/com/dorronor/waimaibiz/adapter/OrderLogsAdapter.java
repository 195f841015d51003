/*
 * Binds one row per OrderLogs entry with a single layout, showing the log text and its dateline
 * converted by Utils.convertDate.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;

import com.biz.httputils.mode.OrderLogs;
import com.common.adapter.BaseRvAdapter;
import com.common.adapter.BaseViewHolder;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.Utils;

/** An order's status log: what happened, and when. */
public class OrderLogsAdapter extends BaseRvAdapter<OrderLogs> {
    public OrderLogsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_order_log_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        OrderLogs log = data.get(position);
        holder.setText(log.log, R.id.tv_name);
        // The pattern "MM-dd HH:mm" has no year, so entries with the same month, day and time in
        // different years read the same.
        holder.setText(Utils.convertDate(log.dateline, "MM-dd HH:mm"), R.id.tv_time);
    }
}
