package com.dorronor.waimaibiz.utils;

import com.zj.btsdk.BluetoothService;

/** The classic-Bluetooth printer link of the ZJ printer SDK; tickets print through FastBle. */
public class BtPrintUtil {
    private final BluetoothService service;

    /**
     * The service is passed in, never created here.
     */
    public BtPrintUtil(BluetoothService service) {
        this.service = service;
    }
}
