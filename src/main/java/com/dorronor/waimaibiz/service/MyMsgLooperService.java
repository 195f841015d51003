/*
 * Runs a repeating task on the main thread for a bound client. After startLoopMsg, the loop calls
 * the callback's onLoop every INTERVAL milliseconds and then reschedules itself. getService lets
 * the client reach the service and set its callback. Unbinding stops the loop, drops the callback
 * and stops the service.
 */
package com.dorronor.waimaibiz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * While a chat is open (bound), tells it every few seconds to look for new messages.
 */
public class MyMsgLooperService extends Service {
    static final long INTERVAL = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MsgBinder binder = new MsgBinder();
    private CallBack callBack;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (callBack != null) {
                callBack.onLoop();
            }
            // Reschedules even when no callback is set, so the loop runs until onUnbind or
            // onDestroy removes it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public interface CallBack {
        void onLoop();
    }

    public class MsgBinder extends Binder {
        public void startLoopMsg() {
            // Removes any pending run first, so a second startLoopMsg restarts the wait instead of
            // starting a second loop.
            handler.removeCallbacks(loop);
            handler.postDelayed(loop, INTERVAL);
        }

        public MyMsgLooperService getService() {
            return MyMsgLooperService.this;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        handler.removeCallbacks(loop);
        callBack = null;
        stopSelf();
        return false;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(loop);
        super.onDestroy();
    }
}
