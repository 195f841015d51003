/*
 * Shows bound device records in a list, one row per ShopBindRecord. Each row is labelled with the
 * device name and the Bluetooth name, and tapping its connect view passes the record to a
 * listener. Layout inflation and item counting come from BaseRvAdapter.
 */
package com.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.model.BlePrintBindBean;
import com.yida.waimaibiz.R;

public class OtherDevicePrintAdapter extends BaseRvAdapter<BlePrintBindBean.ShopBindRecord> {

    private OnClickConnectListener onClickConnectListener;

    /**
     * Only appends to the backing list. The caller must notify the adapter before the new row
     * appears.
     */
    public void addItem(BlePrintBindBean.ShopBindRecord record) {
        data.add(record);
    }

    public void setOnClickConnectListener(OnClickConnectListener onClickConnectListener) {
        this.onClickConnectListener = onClickConnectListener;
    }

    public interface OnClickConnectListener{
        void onClickConnect(BlePrintBindBean.ShopBindRecord record);
    }

    public OtherDevicePrintAdapter(Context context){
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BlePrintBindBean.ShopBindRecord record = data.get(position);
        // String.format renders a null name as "null", so a record with no Bluetooth name shows
        // "Printer - null".
        holder.setText(String.format("%s - %s", record.getDevice_name(), record.getBluetooth_name()), R.id.tv_name);
        TextView tv_connect = holder.getView(R.id.tv_connect);
        // Captures the record, not the position. Taps made before a listener is set do nothing.
        tv_connect.setOnClickListener(v -> {
            if (onClickConnectListener != null){
                onClickConnectListener.onClickConnect(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_print_other_layout;
    }
}
