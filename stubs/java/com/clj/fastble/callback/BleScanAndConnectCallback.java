package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/** Stand-in for FastBle's scan-then-connect callback (not served). */
public abstract class BleScanAndConnectCallback extends BleGattCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(BleDevice scanResult);
}
