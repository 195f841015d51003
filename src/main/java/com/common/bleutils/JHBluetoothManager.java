/*
 * Declares what the app needs from Bluetooth printers: a scan reported through a
 * JHBlutoothScanCallback, connecting by device or by address, connection listeners that are
 * registered and unregistered, byte writes whose outcome goes to a JHWriteDataCallback, and state
 * queries.
 */
package com.common.bleutils;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/** What the app asks of the Bluetooth printer link. */
public interface JHBluetoothManager {
    void scanBluetooth(JHBlutoothScanCallback callback);

    void cancleScan();

    void connectBlutooth(BluetoothDevice bluetoothDevice);

    void connectBlutooth(String address);

    void registerConnectCallBack(JHBluetoothConnectCallback callback);

    void unRegisterConnectCallBack(JHBluetoothConnectCallback callback);

    void disConnectBlutooth(BluetoothDevice bluetoothDevice);

    void disConnectAll();

    /**
     * BlePrintTask passes itself as the callback to a write of this shape and blocks until one of
     * the callback's two methods runs.
     */
    void write(BluetoothDevice connectedDevice, byte[] data, JHWriteDataCallback callback);

    void scanAndConnect(String address);

    List<BluetoothDevice> getConnectedBluetooths();

    void destroy();

    boolean isEnable();

    boolean isConnected(BluetoothDevice connectedDevice);
}
