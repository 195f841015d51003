/*
 * Scans for Bluetooth printers, connects one through JHBleManager, reports it to the server and
 * edits the print settings. Connection state reaches the DevicePrintInfo rows of printAdapter from
 * the manager's connect callbacks, the Bluetooth state receiver and an EventBus event. The
 * connected printer's address, the copy count and the auto-print flag live in ValueStoreUtil, and
 * the cloud flag lives in Hawk. Both server calls go through send, whose answer sets the two
 * notice switches and fills the list of printers bound on other devices. onDestroy removes the
 * listeners that onCreate registers.
 */
package com.common.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.net.RetrofitClient;
import com.clj.fastble.data.BleDevice;
import com.common.adapter.OtherDevicePrintAdapter;
import com.common.adapter.PrintAdapter;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.JHBleManager;
import com.common.bleutils.JHBluetoothConnectCallback;
import com.common.bleutils.JHBlutoothScanCallback;
import com.common.bleutils.ValueStoreUtil;
import com.common.utils.DialogTransformer;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.BaseActivity;
import com.dorronor.waimaibiz.model.BlePrintBindBean;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.net.ApiService;
import com.dorronor.waimaibiz.net.ApiSubscriber;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The printers: scan for Bluetooth printers, connect one (it becomes the shop's printer on the
 * server too) and set its copies; connect a printer bound on another device; print new orders on
 * accepting them, on the cloud printers, as a separate ticket, and again when reminded.
 */
public class PrintSettingActivity extends BaseActivity implements JHBluetoothConnectCallback,
        BluetoothStateReceiver.BluetoothStateChangeListener {
    private static final String BIND_API = "biz/printer/bluetooth_bind";
    private static final String NOTICE_API = "biz/printer/order_notice_setting";
    /**
     * Holds every pending server call, so onDestroy can cancel them together and no answer reaches
     * a destroyed screen.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private ApiService apiService;
    private PrintAdapter printAdapter;
    private OtherDevicePrintAdapter otherAdapter;
    private TextView tvBleState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.title_name)).setText(R.string.打印设置);
        findViewById(com.yida.waimaibiz.R.id.title_back).setOnClickListener(v -> finish());
        // Created when the screen opens, so the service targets the base URL set at that moment.
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        tvBleState = findViewById(R.id.tv_ble_state);

        printAdapter = new PrintAdapter(this);
        printAdapter.setDeviceType(true);
        // The row's current connect flag decides the action: true connects it, false disconnects
        // it.
        printAdapter.setOnClickConnectListener((pre, current) -> {
            DevicePrintInfo info = (DevicePrintInfo) current;
            if (info.isConnect()) {
                // Only one printer is kept: if a different row was chosen before, it is marked off
                // and disconnected before the new connection starts.
                if (pre != null && pre != current) {
                    pre.setConnect(false);
                    JHBleManager.getInstance().disConnectBlutooth(((DevicePrintInfo) pre).device);
                }
                JHBleManager.getInstance().connectBlutooth(info.device);
            } else {
                JHBleManager.getInstance().disConnectBlutooth(info.device);
                // Clearing the stored address stops later scans from marking this printer as
                // connected.
                ValueStoreUtil.getInstance().putValue("connectedBluetooth", null);
            }
            printAdapter.notifyDataSetChanged();
        });
        // The copy count is stored once for the whole app, not per printer, so onConnectSuccess
        // shows it on whichever printer connects.
        printAdapter.setOnCountChangeListener((info, count) ->
                ValueStoreUtil.getInstance().putValue("printCount", String.valueOf(count)));
        list(R.id.rv_ble, printAdapter);

        otherAdapter = new OtherDevicePrintAdapter(this);
        otherAdapter.setOnClickConnectListener(record -> {
            // Rows bound elsewhere that have no MAC are ignored; a successful connection then
            // arrives through onConnectSuccess, as it does for a scanned device.
            if (!TextUtils.isEmpty(record.getBluetooth_mac())) {
                JHBleManager.getInstance().connectBlutooth(record.getBluetooth_mac());
            }
        });
        list(R.id.rv_other, otherAdapter);

        findViewById(R.id.bt_scan).setOnClickListener(v -> scan());
        // A missing value, as on first run, reads as off.
        Boolean autoPrint = (Boolean) ValueStoreUtil.getInstance().getValue("autoPrint");
        findViewById(R.id.iv_auto_print).setSelected(autoPrint != null && autoPrint);
        findViewById(R.id.iv_auto_print).setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            ValueStoreUtil.getInstance().putValue("autoPrint", v.isSelected());
        });
        findViewById(R.id.iv_cloud).setSelected(Hawk.get("cloud", false));
        findViewById(R.id.iv_cloud).setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            Hawk.put("cloud", v.isSelected());
        });
        // The switch's new state is sent to the server; the icon changes only when the answer
        // comes back through send.
        findViewById(R.id.iv_alone_print).setOnClickListener(v -> changeNotice("alone_print", !v.isSelected()));
        findViewById(R.id.iv_follow_print).setOnClickListener(v -> changeNotice("follow_print", !v.isSelected()));

        // Callbacks are registered before the first binding read and scan, so their results are
        // not missed; onDestroy undoes each registration.
        JHBleManager.getInstance().registerConnectCallBack(this);
        BluetoothStateReceiver.registStateListener(this);
        EventBus.getDefault().register(this);
        // A null key sends only the device model, which reads the current switches and
        // other-device bindings without changing anything.
        changeNotice(null, false);
        scan();
    }

    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private String connectedAddress() {
        return (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
    }

    private void scan() {
        // With Bluetooth off, the scan is skipped and the list is left as it is.
        if (!JHBleManager.getInstance().isEnable()) {
            ToastUtil.show(this, R.string.蓝牙未打开请先打开蓝牙);
            return;
        }
        JHBleManager.getInstance().scanBluetooth(new JHBlutoothScanCallback() {
            @Override
            public void onStartScan() {
                printAdapter.clearData();
            }

            @Override
            public void onScaning(BluetoothDevice device) {
            }

            @Override
            public void onFinishedScan(List<BluetoothDevice> devices) {
                // Cleared again at the end, so the list holds exactly the scan result and drops
                // rows added while scanning.
                printAdapter.clearData();
                for (BluetoothDevice device : devices) {
                    printAdapter.addItem(new DevicePrintInfo(device,
                            device.getAddress().equals(connectedAddress()) && JHBleManager.getInstance().isConnected(device)));
                }
                printAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Matches by address, because device objects from different scans and callbacks need not be
     * the same instance; returns null when the printer is not listed.
     */
    private DevicePrintInfo find(BluetoothDevice device) {
        for (PrintAdapter.PrintInfo info : printAdapter.getData()) {
            if (((DevicePrintInfo) info).device.getAddress().equals(device.getAddress())) {
                return (DevicePrintInfo) info;
            }
        }
        return null;
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess(BluetoothDevice device) {
        ValueStoreUtil.getInstance().putValue("connectedBluetooth", device.getAddress());
        // A first connection defaults to one copy, so the row never reads a missing count here.
        if (ValueStoreUtil.getInstance().getValue("printCount") == null) {
            ValueStoreUtil.getInstance().putValue("printCount", "1");
        }
        DevicePrintInfo info = find(device);
        if (info == null) {
            // A printer connected from the other-devices list may be missing from the scan rows,
            // so it is added.
            printAdapter.addItem(info = new DevicePrintInfo(device, true));
        }
        info.setConnect(true);
        info.setCount((String) ValueStoreUtil.getInstance().getValue("printCount"));
        printAdapter.notifyDataSetChanged();
        ToastUtil.show(this, R.string.连接成功);
        // Every successful connection binds again on the server, and that answer refreshes the
        // switches and the other-device list.
        bind(device);
    }

    @Override
    public void onConnectFailed(Exception e, BleDevice bleDevice) {
        DevicePrintInfo info = find(bleDevice.getDevice());
        if (info != null) {
            info.setConnect(false);
            printAdapter.notifyDataSetChanged();
        }
        ToastUtil.show(this, R.string.连接失败);
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        DevicePrintInfo info = find(device);
        if (info != null) {
            info.setConnect(false);
            printAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBluetoothStateChange(int state) {
        // Any state other than STATE_ON shows the off text, including transitional states; only
        // STATE_OFF clears the rows' connect flags.
        tvBleState.setText(state == BluetoothStateReceiver.STATE_ON ? R.string.蓝牙已开启 : R.string.蓝牙已关闭);
        if (state == BluetoothStateReceiver.STATE_OFF) {
            for (PrintAdapter.PrintInfo info : printAdapter.getData()) {
                info.setConnect(false);
            }
            printAdapter.notifyDataSetChanged();
        }
    }

    /** A printer dropped, or bound elsewhere: the rows and the bindings are read again. */
    @Subscribe
    public void onOrderRefreshEvent(OrderRefreshEvent event) {
        // Events of other types are ignored.
        if (event.getType() == 10011) {
            for (PrintAdapter.PrintInfo info : printAdapter.getData()) {
                // A row can lose its connected mark here but never gain one.
                info.setConnect(info.isConnect() && JHBleManager.getInstance().isConnected(((DevicePrintInfo) info).device));
            }
            printAdapter.notifyDataSetChanged();
            changeNotice(null, false);
        }
    }

    /** Binds the connected printer to the shop, for this device. */
    private void bind(BluetoothDevice device) {
        JSONObject json = new JSONObject();
        try {
            json.put("bluetooth_mac", device.getAddress());
            // An unnamed printer is registered under its MAC, which is also how getName shows it.
            json.put("bluetooth_name", TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
            json.put("device_name", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(apiService.bluetoothBind(json.toString(), BIND_API));
    }

    /** Changes one new-order print setting (key null: none) and reads back the binding. */
    private void changeNotice(String key, boolean on) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_name", Build.MODEL);
            if (key != null) {
                // Example: changeNotice("alone_print", true) sends device_name together with
                // alone_print "1".
                json.put(key, on ? "1" : "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(apiService.orderNoticeSettingChange(json.toString(), NOTICE_API));
    }

    private void send(io.reactivex.Flowable<BaseResponse<BlePrintBindBean>> request) {
        // The request runs on the io scheduler, and its result comes back on the main thread,
        // where the views are updated.
        requests.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new DialogTransformer<>(this, true))
                .subscribeWith(new ApiSubscriber<BaseResponse<BlePrintBindBean>>(true) {
                    @Override
                    public void onSuccess(BaseResponse<BlePrintBindBean> response) {
                        // An error code or an empty payload only toasts the server's message; the
                        // switches and the list keep their old state.
                        if (!"0".equals(response.getError()) || response.getData() == null) {
                            ToastUtil.show(PrintSettingActivity.this, response.getMessage());
                            return;
                        }
                        BlePrintBindBean bind = response.getData();
                        findViewById(R.id.iv_alone_print).setSelected("1".equals(bind.getAlone_print()));
                        findViewById(R.id.iv_follow_print).setSelected("1".equals(bind.getFollow_print()));
                        // Each answer replaces the other-device list rather than merging into it.
                        otherAdapter.clearData();
                        otherAdapter.addData(bind.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtil.show(PrintSettingActivity.this, t.getMessage());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        JHBleManager.getInstance().unRegisterConnectCallBack(this);
        BluetoothStateReceiver.unRegistStateListener(this);
        EventBus.getDefault().unregister(this);
        // Disposing after unregistering stops pending answers from touching the destroyed views.
        requests.dispose();
        super.onDestroy();
    }

    /** A scanned printer as the list shows it. */
    static class DevicePrintInfo implements PrintAdapter.PrintInfo {
        final BluetoothDevice device;
        /**
         * A disconnected row shows one copy; a row created as connected reads the stored count in
         * its constructor.
         */
        private String count = "1";
        private boolean connect;

        DevicePrintInfo(BluetoothDevice device, boolean connect) {
            this.device = device;
            this.connect = connect;
            if (connect) {
                count = (String) ValueStoreUtil.getInstance().getValue("printCount");
            }
        }

        @Override
        public String getName() {
            // Falls back to the MAC address when the device reports no name.
            return TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName();
        }

        @Override
        public String getCount() {
            return count;
        }

        @Override
        public void setCount(String count) {
            this.count = count;
        }

        @Override
        public boolean isConnect() {
            return connect;
        }

        @Override
        public void setConnect(boolean connect) {
            this.connect = connect;
        }
    }
}
