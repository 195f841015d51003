package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

/**
 * Stand-in for JPush's Xiaomi channel receiver (the vendor SDKs can't be had here). The Xiaomi
 * service's command results arrive as the broadcast "com.xiaomi.mipush.RECEIVE_MESSAGE", sent by a
 * test or a run, with the extras "command", "result_code" (long) and "reason". Every result goes
 * to onCommandResult; a "register" result goes to onReceiveRegisterResult as well.
 */
public class PluginXiaomiPlatformsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra("command"),
                intent.getLongExtra("result_code", 0), intent.getStringExtra("reason"));
        onCommandResult(context, message);
        if ("register".equals(message.getCommand())) {
            onReceiveRegisterResult(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
