package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for FastBle's BleManager (not served) and the Bluetooth receipt printers around it (a
 * device): it holds the printers in reach; a scan finds them, connecting to a known one succeeds,
 * and what is written to a printer is appended to the bytes that printer received. As FastBle
 * does, it answers on the main thread and writes in packets of 20 bytes.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final int PACKET = 20;
    private static final UUID PRINTER_SERVICE = UUID.fromString("000018f0-0000-1000-8000-00805f9b34fb");
    private static final UUID PRINTER_WRITE = UUID.fromString("00002af1-0000-1000-8000-00805f9b34fb");

    /** The printers in reach: address, name and the bytes each has received. */
    private static final Map<String, String> PRINTERS = new LinkedHashMap<>();
    private static final Map<String, ByteArrayOutputStream> RECEIVED = new LinkedHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BluetoothGatt> connected = new LinkedHashMap<>();
    private Application application;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig();
    private int maxConnectCount = 7;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Puts a printer in reach (what a test sets up). */
    public static synchronized void addPrinter(String name, String mac) {
        PRINTERS.put(mac, name);
        RECEIVED.put(mac, new ByteArrayOutputStream());
    }

    /** The printer's name, or null when no such printer is in reach. */
    public static synchronized String printerName(String mac) {
        return PRINTERS.get(mac);
    }

    /** What the printer has received so far. */
    public static synchronized byte[] received(String mac) {
        ByteArrayOutputStream bytes = RECEIVED.get(mac);
        return bytes == null ? new byte[0] : bytes.toByteArray();
    }

    /** Takes every printer out of reach and drops the connections. */
    public static synchronized void clearPrinters() {
        PRINTERS.clear();
        RECEIVED.clear();
        INSTANCE.connected.clear();
    }

    public void init(Application application) {
        this.application = application;
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        maxConnectCount = count;
        return this;
    }

    /**
     * The timeout is ignored, because each operation here answers within one posted task. FastBle
     * fails any operation that outlasts the timeout.
     */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BleDevice convertBleDevice(BluetoothDevice device) {
        return new BleDevice(device);
    }

    private List<BleDevice> inReach() {
        List<BleDevice> found = new ArrayList<>();
        synchronized (BleManager.class) {
            for (String mac : PRINTERS.keySet()) {
                if (scanRule.getDeviceMac() == null || scanRule.getDeviceMac().equalsIgnoreCase(mac)) {
                    found.add(new BleDevice(device(mac)));
                }
            }
        }
        return found;
    }

    /**
     * The printer as the platform sees it, with its name. Where the Bluetooth stack is emulated
     * (Robolectric's BluetoothDevice), the name is handed to that emulation.
     */
    private static BluetoothDevice device(String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        try {
            Object emulation = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, device);
            emulation.getClass().getMethod("setName", String.class).invoke(emulation, PRINTERS.get(mac));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Bluetooth emulation to name the printer", e);
        }
        return device;
    }

    /**
     * The whole scan runs in one main-thread task and finishes at once, filtered by address only.
     * FastBle scans until its rule's timeout and also filters by name and service UUID.
     */
    public void scan(BleScanCallback callback) {
        boolean on = isBlueEnable();
        main.post(() -> {
            callback.onScanStarted(on);
            List<BleDevice> found = on ? inReach() : new ArrayList<>();
            for (BleDevice device : found) {
                callback.onScanning(device);
            }
            callback.onScanFinished(found);
        });
    }

    /**
     * This does nothing, so a scan that is already posted still reports its results.
     */
    public void cancelScan() {
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        boolean on = isBlueEnable();
        main.post(() -> {
            callback.onScanStarted(on);
            List<BleDevice> found = on ? inReach() : new ArrayList<>();
            BleDevice first = found.isEmpty() ? null : found.get(0);
            if (first != null) {
                callback.onScanning(first);
            }
            callback.onScanFinished(first);
            // This connects only when the rule's auto-connect flag is set, while FastBle always
            // connects to the found device and passes that flag to the GATT connection.
            if (first != null && scanRule.isAutoConnect()) {
                connect(first, callback);
            }
        });
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)), callback);
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        main.post(() -> {
            callback.onStartConnect();
            if (!isBlueEnable() || printerName(device.getMac()) == null) {
                callback.onConnectFail(device, new BleException("device not found: " + device.getMac()));
                return;
            }
            // When the limit is reached, every connection is dropped here, while FastBle drops
            // only the least recently used one.
            if (!connected.containsKey(device.getMac()) && connected.size() >= maxConnectCount) {
                disconnectAllDevice();
            }
            BluetoothGatt gatt = device.getDevice().connectGatt(application, false, new BluetoothGattCallback() {
            });
            offerPrinterService(gatt);
            gatt.discoverServices();
            connected.put(device.getMac(), gatt);
            callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
        });
        // This always returns null, so the connection reaches the caller only through
        // onConnectSuccess, while FastBle returns it.
        return null;
    }

    /**
     * The printer answers service discovery with one writable characteristic. Where the Bluetooth
     * stack is emulated (Robolectric's BluetoothGatt), the service is handed to that emulation.
     */
    private static void offerPrinterService(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(PRINTER_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(PRINTER_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        try {
            Object emulation = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, gatt);
            emulation.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(emulation, service);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Bluetooth emulation to hold the printer", e);
        }
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        return connected.get(device.getMac());
    }

    public boolean isConnected(BleDevice device) {
        return connected.containsKey(device.getMac());
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (String mac : connected.keySet()) {
            devices.add(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)));
        }
        return devices;
    }

    public void disconnect(BleDevice device) {
        // No onDisConnected callback follows here, unlike FastBle.
        BluetoothGatt gatt = connected.remove(device.getMac());
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (BleDevice device : getAllConnectedDevice()) {
            disconnect(device);
        }
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data,
                      BleWriteCallback callback) {
        main.post(() -> {
            ByteArrayOutputStream printer;
            synchronized (BleManager.class) {
                printer = RECEIVED.get(device.getMac());
            }
            // The characteristic must match as exact lowercase text, while FastBle parses it as a
            // UUID, so case does not matter there.
            if (!isConnected(device) || printer == null || !PRINTER_WRITE.toString().equals(characteristicUuid)) {
                callback.onWriteFailure(new BleException("this characteristic not support write!"));
                return;
            }
            // For example, 45 bytes give (45 + 19) / 20 = 3 packets of 20, 20 and 5. All of them
            // are written and reported in one task, without FastBle's wait for each write to be
            // confirmed.
            int total = (data.length + PACKET - 1) / PACKET;
            for (int i = 0; i < total; i++) {
                byte[] packet = Arrays.copyOfRange(data, i * PACKET, Math.min(data.length, (i + 1) * PACKET));
                synchronized (BleManager.class) {
                    printer.write(packet, 0, packet.length);
                }
                callback.onWriteSuccess(i + 1, total, packet);
            }
        });
    }

    public void destroy() {
        disconnectAllDevice();
    }
}
