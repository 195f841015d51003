/*
 * Turns the callback-based JHBleManager connect into a blocking call that returns CONNECT_SUCCESS
 * or CONNECT_FAILURE. call parks the calling thread on the block monitor, and the connect
 * callbacks set result and wake it.
 */
package com.common.service.task;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.common.bleutils.JHBleManager;
import com.common.bleutils.JHBluetoothConnectCallback;

import java.util.concurrent.Callable;

public class BleConnectTask implements Callable<String>, JHBluetoothConnectCallback {

    public static final String TAG = BleConnectTask.class.getSimpleName();
    private final Object block = new Object();
    private BluetoothDevice bluetoothDevice;
    private String result;

    public static final String CONNECT_SUCCESS = "success";
    public static final String CONNECT_FAILURE = "failure";

    public BleConnectTask(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public String call() throws Exception {
        synchronized (block) {
            Log.e(TAG, "call: ");
            final boolean isConnected = JHBleManager.getInstance().isConnected(bluetoothDevice);
            if (isConnected) {
                return CONNECT_SUCCESS;
            }
            // Registering and connecting while holding block means a callback from another thread
            // cannot set result or notify until wait has released the lock.
            JHBleManager.getInstance().registerConnectCallBack(BleConnectTask.this);
            JHBleManager.getInstance().connectBlutooth(bluetoothDevice.getAddress());
            // The wait has no timeout; only onConnectSuccess or onConnectFailed end it, since the
            // other two callbacks do nothing.
            block.wait();
            return result;
        }
    }

    @Override
    public void onConnectSuccess(BluetoothDevice bluetoothDevice) {
        synchronized (block) {
            Log.e(TAG, "onConnectSuccess: ");
            // The parameter shadows the field: a connection reported for any other device, or for
            // null, counts as failure.
            if (bluetoothDevice == null || !bluetoothDevice.equals(this.bluetoothDevice)) {
                result = CONNECT_FAILURE;
            } else {
                result = CONNECT_SUCCESS;
            }
            // Both callbacks unregister before notifying, so the task removes itself on either
            // outcome.
            JHBleManager.getInstance().unRegisterConnectCallBack(BleConnectTask.this);
            BleConnectTask.this.block.notify();
        }
    }

    @Override
    public void onConnectFailed(Exception e, BleDevice bleDevice) {
        synchronized (block) {
            Log.e(TAG, "onConnectFailed: ");
            e.printStackTrace();
            result = CONNECT_FAILURE;
            JHBleManager.getInstance().unRegisterConnectCallBack(BleConnectTask.this);
            block.notify();
        }
    }

    @Override
    public void onDisconnected(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onStartConnect() {

    }
}
