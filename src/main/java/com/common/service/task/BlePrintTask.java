/*
 * Turns a ticket's boxed bytes into an array, starts the write and blocks the calling thread on a
 * private monitor. It returns when the write callback stores a result or after 10 seconds, so call
 * must run off the main thread.
 */
package com.common.service.task;

import android.bluetooth.BluetoothDevice;

import com.common.bleutils.JHBleManager;
import com.common.bleutils.JHWriteDataCallback;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes one ticket to the printer and waits for the answer, as BleConnectTask waits for a
 * connection; a write that gets no answer in time counts as failed.
 */
public class BlePrintTask implements Callable<String>, JHWriteDataCallback {
    public static final String WRITE_SUCCESS = "writeSuccess";
    public static final String WRITE_FAILURE = "writeFailure";
    private static final long TIMEOUT = 10000;

    private final Object block = new Object();
    private final List<Byte> data;
    private final BluetoothDevice device;
    private String result;

    public BlePrintTask(List<Byte> data, BluetoothDevice device) {
        this.data = data;
        this.device = device;
    }

    @Override
    public String call() throws Exception {
        // Copies the bytes out because the write takes a byte array, not a list.
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        // The write starts while the monitor is held, so a callback on another thread waits until
        // wait() releases the monitor. A callback on this same thread re-enters the lock and sets
        // result before the loop begins.
        synchronized (block) {
            result = null;
            JHBleManager.getInstance().write(device, bytes, this);
            long end = System.currentTimeMillis() + TIMEOUT;
            // The loop covers spurious wakeups and recomputes the time left after each one.
            while (result == null && System.currentTimeMillis() < end) {
                // The delay is kept at 1 ms or more because wait(0) would wait without any limit.
                block.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            // A null result means time ran out, which counts as a failure.
            return result == null ? WRITE_FAILURE : result;
        }
    }

    @Override
    public void onWriteSuccess() {
        synchronized (block) {
            result = WRITE_SUCCESS;
            block.notify();
        }
    }

    @Override
    public void onWriteFailure(Exception e) {
        synchronized (block) {
            result = WRITE_FAILURE;
            block.notify();
        }
    }
}
