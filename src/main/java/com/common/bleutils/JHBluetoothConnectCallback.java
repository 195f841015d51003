/*
 * Receives connection lifecycle events that JHBleManager fans out to every registered listener,
 * from connect attempt through disconnect.
 */
package com.common.bleutils;

import android.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;

public interface JHBluetoothConnectCallback {

    void onStartConnect();

    void onConnectSuccess(BluetoothDevice bluetoothDevice);

    void onConnectFailed(Exception e, BleDevice bleDevice);

    void onDisconnected(BluetoothDevice bluetoothDevice);

}
