/*
 * Posts each push as a separate notification. On Android 8 and later it first creates the channel
 * named by MediaPlayerService.NOTIFICATION_CHANNEL. It then builds the notification on that
 * channel, and a tap starts OpenClickActivity.
 */
package com.dorronor.waimaibiz.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.OpenClickActivity;
import com.dorronor.waimaibiz.service.MediaPlayerService;

/** Shows a push message as a notification of the order channel; a tap opens the app. */
public class JPushMsgUtil {
    /**
     * Increases with each notification, so a new push does not replace the previous one; being
     * static, it starts at 100 again in a new process.
     */
    private static int notificationId = 100;

    public static void showMsg(Context context, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists makes no second channel, so this can run
            // for every message.
            manager.createNotificationChannel(new NotificationChannel(MediaPlayerService.NOTIFICATION_CHANNEL,
                    context.getString(R.string.订单通知), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, OpenClickActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        manager.notify(notificationId++, new NotificationCompat.Builder(context, MediaPlayerService.NOTIFICATION_CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
