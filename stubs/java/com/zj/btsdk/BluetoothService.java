package com.zj.btsdk;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the ZJ printer SDK's classic-Bluetooth service (not served, a device SDK): the app
 * only holds one and hands it on; its printing goes through FastBle.
 */
public class BluetoothService {
    public BluetoothService(Context context, Handler handler) {
    }
}
