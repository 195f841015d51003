/*
 * Lists print devices, each a PrintInfo with a name, a copy count and a connected flag. When the
 * list is empty it shows a single empty-state row instead: getItemCount reports 1, getItemViewType
 * returns the empty type, and the row's tip text is chosen from isBleDevice when its holder is
 * created. For connected rows, the plus and minus buttons change the count and report it to
 * OnCountChangeListener. Tapping the connect icon flips the flag and reports both the previously
 * connected device and the tapped one to OnClickConnectListener.
 */
package com.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.bleutils.ValueStoreUtil;
import com.common.utils.NumberParse;
import com.yida.waimaibiz.R;

import java.util.List;

public class PrintAdapter extends BaseRvAdapter<PrintAdapter.PrintInfo> {

    /**
     * The two values only need to differ; they tell the two layouts apart.
     */
    private static final int VIEW_TYPE_NORMAL = 18;
    private static final int VIEW_TYPE_EMPTY = 19;

    private boolean isBleDevice;
    private OnClickConnectListener onClickConnectListener;
    private OnCountChangeListener onCountChangeListener;

    public PrintAdapter(Context context) {
        super(context);
    }

    public void addItem(PrintInfo info) {
        data.add(info);
    }

    /**
     * Returns the backing list itself. Changes made through it are not notified to the adapter.
     */
    public List<PrintInfo> getData() {
        return data;
    }

    public void setOnClickConnectListener(OnClickConnectListener onClickConnectListener) {
        this.onClickConnectListener = onClickConnectListener;
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before the empty row's holder is created,
     * or the wrong tip is shown.
     */
    public void setDeviceType(boolean isBleDevice) {
        this.isBleDevice = isBleDevice;
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return viewType == VIEW_TYPE_EMPTY ? R.layout.list_item_print_empty_layout : R.layout.list_item_print_layout;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == VIEW_TYPE_EMPTY) {
            holder.setText(isBleDevice ? R.string.no_ble_device : R.string.no_cloud_device, R.id.tv_tip);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            return;
        }
        PrintInfo info = data.get(position);
        holder.setText(info.getName(), R.id.tv_name);
        holder.setText(info.getCount(), R.id.tv_count);
        ((ImageView) holder.getView(R.id.iv_subtract)).setEnabled(info.isConnect());
        ((ImageView) holder.getView(R.id.iv_add)).setEnabled(info.isConnect());
        // Clamps at 1: a count of "1" drops to 0 and is raised back to 1. The listener is still
        // called and the row is still redrawn.
        holder.setOnClickListener(R.id.iv_subtract, v -> {
            int count = NumberParse.parseInt(info.getCount());
            count--;
            if (count < 1) {
                count = 1;
            }
            info.setCount(String.valueOf(count));
            onCountChange(info, count);
            notifyItemChanged(position);
        });
        // Has no upper bound; each tap adds one and reports the new count.
        holder.setOnClickListener(R.id.iv_add, v -> {
            int count = NumberParse.parseInt(info.getCount());
            count++;
            info.setCount(String.valueOf(count));
            onCountChange(info, count);
            notifyItemChanged(position);
        });
        ImageView iv_connect = holder.getView(R.id.iv_connect);
        iv_connect.setSelected(info.isConnect());
        // Connected rows show the stored "printCount" value in place of the count set above. After
        // a plus or minus tap, the redraw therefore shows the stored value unless the listener has
        // updated it.
        if (iv_connect.isSelected()) {
            String printcount = (String) ValueStoreUtil.getInstance().getValue("printCount");
            holder.setText(printcount, R.id.tv_count);
        }
        iv_connect.setOnClickListener(
                v -> {
                    // Toggles this device. Disconnecting resets its count to "1", but no
                    // notifyItemChanged is called here, so the listener or caller must refresh the
                    // row. The previous connection is looked up before the toggle.
                    PrintInfo pre = getPreConnectedDevice();
                    boolean isConnect = !info.isConnect();
                    info.setConnect(isConnect);
                    if (!isConnect) {
                        info.setCount("1");
                    }

                    if (onClickConnectListener != null) {
                        onClickConnectListener.onClickConnec(pre, info);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // Example: with no devices this returns 1, so one empty row appears; with 3 devices it
        // returns 3.
        return super.getItemCount() == 0 ? 1 : super.getItemCount();
    }

    private void onCountChange(PrintInfo info, int count) {
        if (onCountChangeListener != null) {
            onCountChangeListener.onCountChange(info, count);
        }
    }

    /**
     * Returns the first connected device in list order, or null if there is none. It runs before
     * the toggle, so tapping a device that is already connected returns that same device. The
     * adapter never clears the other device's flag itself.
     */
    private PrintInfo getPreConnectedDevice() {
        for (PrintInfo info : data) {
            if (info.isConnect()) {
                return info;
            }
        }
        return null;
    }

    public interface PrintInfo {

        String getName();

        String getCount();

        void setCount(String count);

        boolean isConnect();

        void setConnect(boolean connect);

    }

    public interface OnCountChangeListener {
        void onCountChange(PrintInfo info, int count);

    }

    public interface OnClickConnectListener {

        void onClickConnec(PrintInfo prePrintInfo, PrintInfo currentPrintInfo);

    }

}
