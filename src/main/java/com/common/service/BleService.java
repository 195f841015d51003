/*
 * Runs Bluetooth printer work off the main thread as an IntentService, queued by the two static
 * starters. Each intent first needs Bluetooth enabled and a device rebuilt from the value stored
 * under "connectedBluetooth"; otherwise it is dropped silently. A connect intent tries
 * BleConnectTask up to three times, while a print intent ensures a connection once and then sends
 * the same bytes through BlePrintTask once per copy. Failures are reported as toasts posted to the
 * main looper.
 */
package com.common.service;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.bleutils.JHBleManager;
import com.common.bleutils.ValueStoreUtil;
import com.common.service.task.BleConnectTask;
import com.common.service.task.BlePrintTask;
import com.dorronor.waimaibiz.utils.Utils;
import com.yida.waimaibiz.R;

import java.util.ArrayList;

public class BleService extends IntentService {

    private static final String ACTION_PRINT_ORDER = "com.dorronor.waimaibizsass.service.action.PRINT_ORDER";
    private static final String ACTION_CONNECT_BLE = "com.dorronor.waimaibizsass.service.action.CONNECT_BLE";

    private static final String EXTRA_PRINT_DADA = "printData";
    private static final String EXTRA_PRINT_COUNT = "printCount";

    private Handler handler;

    public BleService() {
        super("BleService");
    }

    /**
     * The byte list travels as a Serializable extra, and count is the number of copies.
     */
    public static void startActionPrint(Context context, ArrayList<Byte> data, int count) {
        Intent intent = new Intent(context, BleService.class);
        intent.setAction(ACTION_PRINT_ORDER);
        intent.putExtra(EXTRA_PRINT_DADA, data);
        intent.putExtra(EXTRA_PRINT_COUNT, count);
        context.startService(intent);
    }

    public static void startActionConnect(Context context) {
        Intent intent = new Intent(context, BleService.class);
        intent.setAction(ACTION_CONNECT_BLE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(!JHBleManager.getInstance().isEnable()){
            return;
        }
        // Toasts need the main thread while this method runs on the worker, and the handler must
        // exist before print or connectBle can call showTip.
        handler = new Handler(Looper.getMainLooper());
        if (intent != null) {
            final String action = intent.getAction();
            String blueToothInfo = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
            BluetoothDevice blueTooth = Utils.buildInstance(blueToothInfo);
            if (blueTooth == null) {
                return;
            }
            if (ACTION_CONNECT_BLE.equals(action)) {
                connectBle(blueTooth, 3);
            } else if (ACTION_PRINT_ORDER.equals(action)) {
                final ArrayList<Byte> data = (ArrayList<Byte>) intent.getSerializableExtra(EXTRA_PRINT_DADA);
                // A missing count defaults to one copy; zero or less prints nothing.
                final int count = intent.getIntExtra(EXTRA_PRINT_COUNT,1);
                print(blueTooth, data,count);
            }
        }
    }

    private void print(BluetoothDevice blueTooth, ArrayList<Byte> data,int count) {
        try {
            // The connection is checked once before all copies, not before each one.
            if (!JHBleManager.getInstance().isConnected(blueTooth)) {
                BleConnectTask task = new BleConnectTask(blueTooth);
                final String result = task.call();
                if (BleConnectTask.CONNECT_FAILURE.equals(result)) {
                    showTip(R.string.重连失败);
                    return;
                }
            }
            for (int i = 0; i < count; i++) {
                BlePrintTask task = new BlePrintTask(data, blueTooth);
                final String result = task.call();
                // A failed write waits 500 ms, shows a tip and still goes on to the next copy,
                // while an exception ends all remaining copies.
                if (BlePrintTask.WRITE_FAILURE.equals(result)) {
                    Thread.sleep(500);
                    showTip(R.string.打印失败);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTip(R.string.打印失败);
        }
    }

    private void showTip(int resId) {
        handler.post(() -> Toast.makeText(this, resId, Toast.LENGTH_SHORT).show());
    }

    private void connectBle(BluetoothDevice blueTooth, int count) {
        // The loop stops at the first success; exceptions are logged and the next attempt follows,
        // and three failures end without any tip.
        for (int i = 0; i < count; i++) {
            try {
                BleConnectTask task = new BleConnectTask(blueTooth);
                final String result = task.call();
                if (BleConnectTask.CONNECT_SUCCESS.equals(result)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
