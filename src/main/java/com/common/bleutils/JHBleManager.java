/*
 * Wraps the FastBle library's singleton behind the JHBluetoothManager interface for scanning,
 * connecting, disconnecting and writing to BLE devices. Connection events from the library arrive
 * in two inner callback classes, which relay them to every registered JHBluetoothConnectCallback.
 * Writes are serialized by a single isWriting flag that the write callback clears. init must run
 * once with the Application before other calls, since it sets up the library with at most one
 * connection, a 5000 ms operation timeout and logging, and builds the main-looper handler.
 */
package com.common.bleutils;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙管理
 */
public class JHBleManager implements JHBluetoothManager {

    public static final String TAG = JHBleManager.class.getSimpleName();

    private Application application;

    /**
     * Copy-on-write, so a callback that registers or unregisters while events are being dispatched
     * does not break the loops in the inner callback classes.
     */
    private List<JHBluetoothConnectCallback> callbacks = new CopyOnWriteArrayList<>();

    private List<BluetoothDevice> connectedDevice = new ArrayList<>();

    private Handler mHandler;

    /**
     * True from the moment a write is handed to the library until its last packet succeeds or the
     * write fails; while it is true, new writes are dropped.
     */
    private boolean isWriting = false;

    private JHBleManager() {
    }

    /**
     * Holder idiom: JVM class initialization creates the instance lazily and thread-safely the
     * first time this is called.
     */
    public static JHBleManager getInstance() {
        return JHBleManagerHolder.instance;
    }

    public void init(Application application) {
        this.application = application;
        this.mHandler = new ReScanAndConnecHandler(this, Looper.getMainLooper());
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(true)
                .setMaxConnectCount(1)
                .setOperateTimeout(5000);
    }

    @Override
    public void scanBluetooth(final JHBlutoothScanCallback callback) {
        // An empty rule config clears any MAC filter and auto-connect rule left behind by
        // scanAndConnect, so this scan reports all nearby devices.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                callback.onStartScan();
            }

            @Override
            public void onScanning(BleDevice result) {
                callback.onScaning(result.getDevice());
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Unwraps each library BleDevice into its platform BluetoothDevice, keeping the
                // order the library reported.
                List<BluetoothDevice> devices = new ArrayList<>(scanResultList.size());
                for (int i = 0; i < scanResultList.size(); i++) {
                    devices.add(scanResultList.get(i).getDevice());
                }
                callback.onFinishedScan(devices);
            }
        });
    }

    @Override
    public void cancleScan() {
        BleManager.getInstance().cancelScan();
    }

    @Override
    public void connectBlutooth(BluetoothDevice bluetoothDevice) {
        // Each connect gets its own ImpBleGattCallback, which relays every disconnect, including
        // ones the app requested.
        BleManager.getInstance().connect(convertDevice(bluetoothDevice), new ImpBleGattCallback());
    }

    @Override
    public void connectBlutooth(String address) {
        BleManager.getInstance().connect(address, new ImpBleGattCallback());
    }


    @Override
    public void registerConnectCallBack(JHBluetoothConnectCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unRegisterConnectCallBack(JHBluetoothConnectCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void disConnectBlutooth(BluetoothDevice bluetoothDevice) {
        BleManager.getInstance().disconnect(convertDevice(bluetoothDevice));
    }

    private BleDevice convertDevice(BluetoothDevice bluetoothDevice) {
        return BleManager.getInstance().convertBleDevice(bluetoothDevice);
    }

    @Override
    public void disConnectAll() {
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void write(BluetoothDevice connectedDevice, byte[] data, final JHWriteDataCallback callback) {
        // Both guards return without invoking the callback, so the caller gets neither success nor
        // failure for a dropped write.
        if (isWriting) {
            Log .w(TAG, "正在写入数据，请稍后！");
            return;
        }
        if (!isConnected(connectedDevice)) {
            Log .w(TAG, "设备未连接!");
            return;
        }

        // Targets the last writable characteristic found across all discovered services, in the
        // order the GATT lists them.
        List<BluetoothGattCharacteristic> charaList = getWriteChara(convertDevice(connectedDevice));
        BluetoothGattCharacteristic characteristic = charaList.get(charaList.size() - 1);
        isWriting = true;
        BleManager.getInstance().write(convertDevice(connectedDevice), characteristic.getService().getUuid().toString(),
                characteristic.getUuid().toString(), data,
                new BleWriteCallback() {


                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // The library reports progress per packet. For data split into 3 packets,
                        // calls with current 1 and 2 keep isWriting true, and only current 3 of
                        // total 3 clears it and fires the single success callback.
                        isWriting = current != total;
                        if (current == total) {
                            callback.onWriteSuccess();
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        isWriting = false;
                        callback.onWriteFailure(new Exception(exception.toString()));
                    }
                });
    }

    /**
     * Gathers writable characteristics from the GATT connection the library holds for this device,
     * walking every service and each of its characteristics.
     */
    private List<BluetoothGattCharacteristic> getWriteChara(BleDevice bleDevice) {
        List<BluetoothGattCharacteristic> charaList = new ArrayList<>();
        BluetoothGatt bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        List<BluetoothGattService> bluetoothGattServiceList = bluetoothGatt.getServices();
        for (BluetoothGattService service : bluetoothGattServiceList) {
            List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                if (validateWriteChara(characteristic)) {
                    charaList.add(characteristic);
                }
            }
        }
        return charaList;
    }

    private boolean validateWriteChara(BluetoothGattCharacteristic characteristic) {
        int charaProp = characteristic.getProperties();
        // Accepts either write type. Properties 0x0C (write plus write without response) or 0x08
        // pass, while 0x02 (read only) fails because neither write bit is set.
        return (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 || (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;
    }

    @Override
    public void scanAndConnect(String address) {
        // Filters the scan to a single MAC and has the library connect when that device is found.
        // This rule stays in place for later library scans until scanBluetooth or another
        // scanAndConnect replaces it.
        BleScanRuleConfig ruleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(address)
                .setAutoConnect(true)
                .build();
        BleManager.getInstance().initScanRule(ruleConfig);
        BleManager.getInstance().scanAndConnect(new ImpBleScanAndConnectCallback(address));
    }

    @Override
    public List<BluetoothDevice> getConnectedBluetooths() {

        List<BluetoothDevice> devices = new ArrayList<>();
        List<BleDevice> bleDevices = BleManager.getInstance().getAllConnectedDevice();
        // Tolerates a null list from the library and skips entries without a platform device, so
        // callers get a non-null list.
        if (bleDevices != null) {
            for (int i = 0; i < bleDevices.size(); i++) {
                BluetoothDevice bluetoothDevice = bleDevices.get(i).getDevice();
                if (bluetoothDevice != null) {
                    devices.add(bluetoothDevice);
                }
            }
        }
        return devices;
    }

    @Override
    public void destroy() {
        // Drops the Application reference and all registered connect callbacks before tearing down
        // the library.
        application = null;
        callbacks.clear();
        connectedDevice.clear();
        BleManager.getInstance().destroy();
    }

    @Override
    public boolean isEnable() {
        return BleManager.getInstance().isBlueEnable();
    }

    @Override
    public boolean isConnected(BluetoothDevice connectedDevice) {
        return BleManager.getInstance().isConnected(convertDevice(connectedDevice));
    }

    /**
     * Main-looper handler that replays a request posted as a message: MESSAGE_RESCAN carries a MAC
     * string for scanAndConnect, and MESSAGE_CONNECT carries a BluetoothDevice for
     * connectBlutooth.
     */
    static class ReScanAndConnecHandler extends Handler {

        static final int MESSAGE_RESCAN = 0X122;
        static final int MESSAGE_CONNECT = 0X123;
        /**
         * Weak, so pending messages do not keep the manager alive; once it has been collected,
         * handleMessage removes every queued message.
         */
        private final WeakReference<JHBleManager> reference;

        ReScanAndConnecHandler(JHBleManager manager, Looper looper) {
            super(looper);
            reference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JHBleManager manager = reference.get();
            if (manager == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case MESSAGE_RESCAN:
                    String address = (String) msg.obj;
                    // An empty address here, like a null device below, is ignored rather than
                    // passed to the library.
                    if (TextUtils.isEmpty(address)) return;
                    manager.scanAndConnect(address);
                    break;
                case MESSAGE_CONNECT:
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) msg.obj;
                    if (bluetoothDevice == null) {
                        return;
                    }
                    manager.connectBlutooth(bluetoothDevice);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Relays direct-connect lifecycle events to every registered callback. Failures are reported
     * with the library's BleDevice, successes and disconnects with the platform BluetoothDevice.
     */
    private class ImpBleGattCallback extends BleGattCallback {

        @Override
        public void onStartConnect() {
            for (JHBluetoothConnectCallback callback : callbacks) {
                callback.onStartConnect();
            }
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            for (JHBluetoothConnectCallback callback : callbacks) {
                callback.onConnectFailed(new Exception(exception.toString()), bleDevice);
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            for (JHBluetoothConnectCallback callback : callbacks) {
                callback.onConnectSuccess(bleDevice.getDevice());
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            Log.e(TAG, "onDisConnected: " + device.getMac());

            // The GATT is closed before listeners are notified, so the client connection is
            // released even if a listener throws.
            if (gatt != null) {
                gatt.close();
            }
            for (JHBluetoothConnectCallback callback : callbacks) {
                callback.onDisconnected(device.getDevice());
            }
        }
    }

    /**
     * Relays connection events started by scanAndConnect to every registered callback; its scan
     * progress methods do nothing, so only connection events reach listeners.
     */
    private class ImpBleScanAndConnectCallback extends BleScanAndConnectCallback {

        private final String mac;
        private BluetoothDevice device;

        ImpBleScanAndConnectCallback(String address) {
            this.mac = address;
        }

        @Override
        public void onScanStarted(boolean success) {
        }

        @Override
        public void onStartConnect() {
            for (JHBluetoothConnectCallback callback : callbacks) {

                callback.onStartConnect();
            }
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            for (JHBluetoothConnectCallback callback : callbacks) {
                callback.onConnectFailed(new Exception(exception.toString()), bleDevice);
            }

        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            for (JHBluetoothConnectCallback callback : callbacks) {
                callback.onConnectSuccess(bleDevice.getDevice());
            }

        }

        @Override
        public void onScanning(BleDevice result) {
        }

        @Override
        public void onScanFinished(BleDevice scanResult) {
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            if (gatt != null) {
                gatt.close();
            }
            // Disconnects the app requested itself are not reported from this path, unlike
            // ImpBleGattCallback, which reports them all.
            if (isActiveDisConnected) {
                return;
            }
            for (JHBluetoothConnectCallback callback : callbacks) {
                callback.onDisconnected(device.getDevice());
            }
        }
    }

    private static class JHBleManagerHolder {
        private static final JHBleManager instance = new JHBleManager();
    }
}
