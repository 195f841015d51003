/*
 * Tracks whether the Bluetooth adapter is on or off and fans each change out to registered
 * listeners. It also posts an OrderRefreshEvent on the EventBus when the adapter turns off or a
 * device link drops. State lives in static fields, so every receiver instance and every listener
 * share one current value, and registration delivers that value at once.
 */
package com.common.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorronor.waimaibiz.model.OrderRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * Listener-facing codes, separate from BluetoothAdapter's own state values; onReceive maps the
     * adapter's STATE_ON and STATE_OFF onto these.
     */
    public static final int STATE_ON = 18;
    public static final int STATE_OFF = 19;

    /**
     * Set when the class loads from the adapter's enabled flag, so a listener registered before
     * any broadcast still gets a meaningful state.
     */
    private static int currentState = JHBleManager.getInstance().isEnable() ? STATE_ON : STATE_OFF;

    private static List<BluetoothStateChangeListener> listeners = new ArrayList<>();

    public static final String TAG = BluetoothStateReceiver.class.getSimpleName();

    /**
     * Adds the listener and immediately calls it with the current state, so it does not have to
     * wait for the next change to learn it.
     */
    public static void registStateListener(BluetoothStateChangeListener listener) {
        listeners.add(listener);
        listener.onBluetoothStateChange(currentState);
    }

    public static void unRegistStateListener(BluetoothStateChangeListener listener) {
        listeners.remove(listener);
    }


    private void changeState() {
        for (BluetoothStateChangeListener listener : listeners) {
            listener.onBluetoothStateChange(currentState);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields 0, which matches no case. Intermediate turning-on and
            // turning-off states are ignored too, so only completed transitions update
            // currentState and notify listeners.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    Log.e(TAG, "蓝牙已关闭");
                    currentState = STATE_OFF;
                    changeState();
                    EventBus.getDefault().post(new OrderRefreshEvent("", 10011, ""));

                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.e(TAG, "蓝牙已开启");
                    currentState = STATE_ON;
                    changeState();
                    break;
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.e(TAG, "断开连接: " + device.getAddress());

            EventBus.getDefault().post(new OrderRefreshEvent("", 10011, ""));

        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.e(TAG, "建立连接: " + device.getAddress());
        }
    }

    public static int getCurrentBlutoothState() {
        return currentState;
    }

    public interface BluetoothStateChangeListener {
        /**
         * @param state BluetoothStateReceiver.STATE_ON
         *              BluetoothStateReceiver.STATE_OFF
         */
        void onBluetoothStateChange(int state);
    }
}
