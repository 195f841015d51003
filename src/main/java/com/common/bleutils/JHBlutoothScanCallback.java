package com.common.bleutils;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/** Hears of a printer scan: started, each device found, and all found. */
public interface JHBlutoothScanCallback {
    void onStartScan();

    /**
     * Called once per device as found, before the whole list reaches onFinishedScan.
     */
    void onScaning(BluetoothDevice device);

    void onFinishedScan(List<BluetoothDevice> devices);
}
