/*
 * Subclasses JPush's Xiaomi platform receiver only to log command and registration results. Each
 * override first calls super so the JPush plugin still handles the message, then logs the command,
 * result code and reason.
 */
package com.dorronor.waimaibiz.service;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

public class MyMiPushService extends PluginXiaomiPlatformsReceiver {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        Log.e("MyMiPushService", "onCommandResult: " + message.getCommand() + "," + message.getResultCode() + "," + message.getReason());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.e("MyMiPushService", "onReceiveRegisterResult: " + message.getCommand() + "," + message.getResultCode() + "," + message.getReason());
    }
}
