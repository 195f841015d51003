/*
 * Handles JPush broadcasts. A registration broadcast stores the new registration ID and, when a
 * login token exists, asks the server to bind it. Other broadcasts have their payload parsed for a
 * "type" field. A parsed push may post an OrderRefreshEvent on EventBus and then start
 * MediaPlayerService with that type's sound asset. An opened notification instead launches
 * MainActivity, or NewLoginActivity when there is no token, and passes the push extras along. The
 * soundVoice field carries the type from receivingNotification to dispatchSound and changes only
 * when a payload's "type" parses.
 */
package com.dorronor.waimaibiz.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.utils.JPushMsgUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push broadcasts: connection changes, registration, and messages or opened
 * notifications. Registration returns early, and an opened notification, whose push was handled
 * when it arrived, skips the payload parsing and sound dispatch below.
 */
public class JPushBroadcast extends BroadcastReceiver {
    private static final String TAG = "jyw";
    private Context mContext;
    private MediaPlayer mediaPlayer;
    private NotificationManager notificationManager;
    /**
     * Starts empty, so dispatchSound does nothing until a payload with a "type" has been parsed on
     * this receiver instance.
     */
    String soundVoice = "";
    AssetFileDescriptor fileDescriptor = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A connection change is only logged, then falls through to the payload step below like
        // any message broadcast.
        if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.e("onServiceConnected", "[MyReceiver]" + intent.getAction() + " connected:" + connected);
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The ID is kept both in the static Api field and in the App singleton before the bind
            // request is attempted.
            Api.REGISTRATION_ID = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
            App.getInstance().setRegistrationID(Api.REGISTRATION_ID);
            requestRegister();
            // Returning here keeps a registration broadcast away from payload parsing, sound
            // dispatch and activity launch.
            return;
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e(TAG, "open notification");
        }
        Bundle bundle = intent.getExtras();
        mediaPlayer = MyApplication.inIntMediaPlayer();

        // Any exception from payload handling, such as a missing extras bundle or a failure to
        // start the sound service, is discarded so one bad push cannot crash the receiver.
        try {
            if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                receivingNotification(context, bundle);
            }
        } catch (Exception ignored) {

        }
        mContext = context;
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // A non-empty Api.TOKEN counts as logged in: the tap opens MainActivity, otherwise
            // NewLoginActivity, and each gets the push extras.
            if (!TextUtils.isEmpty(Api.TOKEN)) {
                Intent intents = new Intent(context, MainActivity.class);
                intents.putExtras(bundle);
                // NEW_TASK is required because a receiver's context is not an Activity.
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intents);
            } else {
                Intent intents = new Intent(context, NewLoginActivity.class);
                intents.putExtras(bundle);
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intents);
            }
        }
    }

    /**
     * Sends the bind request with an empty body, but only when a login token exists; the response
     * error and message are just logged.
     */
    private void requestRegister() {
        if (TextUtils.isEmpty(Api.TOKEN)) return;
        HttpRequestUtil.httpRequest("biz/bind/bind", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                Log.e(JPushBroadcast.class.getSimpleName(), "onSuccess: " + response.error + ";" + response.message);
            }
        });
    }

    /**
     * 接收通知
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Reads the push's EXTRA JSON, alert and title. It shows a local message when both text
        // fields exist, posts refresh events for binding and new-order pushes, and finally hands
        // the type to dispatchSound.
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        //处理通知内容
        bundle.getString("cn.jpush.android.ALERT");
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "receivingNotification: 新订单extras == " + extras);
        if (!TextUtils.isEmpty(extras)) {
            try {
                // The local message is shown before JSON parsing, so it appears even when the
                // extras are malformed.
                if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                    JPushMsgUtil.showMsg(context, title, message);
                }
                JSONObject object = new JSONObject(extras);
                // A missing "type" throws and skips to the catch with soundVoice left as it was,
                // and dispatchSound below still runs with that earlier value.
                soundVoice = object.getString("type");
                // A binding push posts event code 10011 with empty order fields and returns, so it
                // plays no sound.
                if (soundVoice.equals("mac_bind")) {
                    EventBus.getDefault().post(new OrderRefreshEvent("", 10011, ""));
                    return;
                }
                // Both keys are required for every remaining type. If either is missing, the
                // JSONException skips event posting, but soundVoice is already set, so that type's
                // sound still plays.
                String order_id = object.getString("order_id");
                String from = object.getString("from");
                if (soundVoice.equals("newOrder")) {
                    try {
                        // Example: order_id "57" posts OrderRefreshEvent("57", 0, from), while "0"
                        // or "-4" is only logged. "abc" throws NumberFormatException, which is
                        // caught here, so the sound is still dispatched.
                        if (TextUtils.isEmpty(order_id) || Integer.parseInt(order_id) <= 0) {
                            Log.d(TAG, "receivingNotification: 新订单id == " + order_id);
                        } else {
                            EventBus.getDefault().post(new OrderRefreshEvent(order_id, 0, from));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached after JSON errors too, since both catches fall through.
        dispatchSound(context, soundVoice);
    }

    /**
     * Maps a push type to its asset constant and starts MediaPlayerService with it; an empty or
     * unknown type leaves the intent null and starts nothing.
     */
    private void dispatchSound(Context context, String soundVoice) {
        if (TextUtils.isEmpty(soundVoice)) {
            return;
        }
        Intent intent = null;
        switch (soundVoice) {
            case "newMsg":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_NEW_MSG);
                break;
            case "autojiedanOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_AUTO_JIE_DAN_ORDER);
                break;
            case "unjiedanOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_UNJIEDAN_ORDER);
                break;
            case "newOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_NEW_ORDER);
                break;
            case "platagreeOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_PLAT_AGREE_ORDER);
                break;
            case "cancelOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_CANCEL_ORDER);
                break;
            case "cuiOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_URGED_ORDER);
                break;
            case "tuiOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_REFUND_ORDER);
                break;
            case "yudingOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_BOOK_ORDER);
                break;
            case "sysagreeOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_SYS_AGREE_ORDER);
                break;
            case "autoOrder":
                intent = MediaPlayerService.buildIntent(context, MediaPlayerService.SOUND_FILE_AUTO_ORDER);
                break;
            default:
                break;
        }
        if (intent == null) {
            return;
        }
        // From Android O a background app must use startForegroundService, and the service must
        // then call startForeground, which MediaPlayerService does in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Reports whether the top activity of the first running task, out of at most 20 returned,
     * belongs to this app's package; an empty list or a null context gives false.
     */
    public boolean isTasKrun(Context context) {
        //根据包名判断应用是否在前台运行
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (list.size() > 0) {
                    ComponentName componentName = list.get(0).topActivity;
                    if (componentName != null) {
                        String packageName = componentName.getPackageName();//包名
                        if (packageName.equals(context.getPackageName())) {
                            //在前台
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
