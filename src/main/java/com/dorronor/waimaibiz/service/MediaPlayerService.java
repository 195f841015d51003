/*
 * Runs as a foreground service that plays order-alert sounds from the app's assets and keeps
 * polling the server for new orders. Each start command cancels pending work on a background
 * HandlerThread, then either plays the named asset or schedules a check 30 seconds later. Every
 * playback that finishes or is skipped schedules a CheckOrderTask on that thread. The task queries
 * new orders and, when some exist, sends the new-order sound to MainHandler, whose playSound on
 * the main thread closes the loop. The loop lasts until onDestroy quits the thread and clears
 * MainHandler's reference.
 */
package com.dorronor.waimaibiz.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.mode.BizResponse;
import com.google.gson.Gson;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {


    /**
     * Each sound constant names a file in the assets folder that playSound opens with openFd;
     * JPushBroadcast picks one per push type.
     */
    public static final String SOUND_FILE_NEW_ORDER = "neworder.mp3";
    public static final String SOUND_FILE_CANCEL_ORDER = "cancelOrder.mp3";
    public static final String SOUND_FILE_REFUND_ORDER = "tuiorder.mp3";
    public static final String SOUND_FILE_PLAT_AGREE_ORDER = "platagreeOrder.mp3";
    public static final String SOUND_FILE_URGED_ORDER = "cuiorder.mp3";
    public static final String SOUND_FILE_NEW_MSG = "newmsg.mp3";
    public static final String SOUND_FILE_BOOK_ORDER = "yudingOrder.mp3";
    public static final String SOUND_FILE_AUTO_ORDER = "autoorder.mp3";
    public static final String SOUND_FILE_SYS_AGREE_ORDER = "sysagreeOrder.mp3";
    public static final String SOUND_FILE_UNJIEDAN_ORDER = "unjiedanOrder.mp3";
    public static final String SOUND_FILE_AUTO_JIE_DAN_ORDER = "autojiedanOrder.mp3";

    /**
     * Not an asset: handleIntent treats this value as a request to schedule a check instead of
     * playing a sound.
     */
    public static final String SOUND_FILE_CHECK = "check";

    /**
     * Created in onCreate, reused for every alert through reset and setDataSource, and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private HandlerThread playerThread;
    /**
     * Runs CheckOrderTask and its blocking HTTP call on playerThread, off the main thread.
     */
    private Handler mediaHandler;
    public static final String TAG = "MediaPlayerService";

    private MainHandler mainHandler;

    protected static final long TIME_DELAY = 30 * 1000;

    /**
     * The file name travels in the "soundName" extra, which handleIntent reads.
     */
    public static Intent buildIntent(Context context, String soundFilePath) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.putExtra("soundName", soundFilePath);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {

        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first so startForeground follows startForegroundService promptly on Android O and
        // later.
        setNotification();
        playerThread = new HandlerThread("playerThread");
        playerThread.start();
        mediaHandler = new Handler(playerThread.getLooper());
        mainHandler = new MainHandler(this);
        mediaPlayer = new MediaPlayer();
        // Completion drives the polling loop: each finished alert schedules the next check.
        mediaPlayer.setOnCompletionListener(this);
    }

    public static final int FORIGN_SERVICE_NOTIFICATION = 12;
    public static final String NOTIFICATION_CHANNEL = "notificationChannel";

    /**
     * On Android O and later the channel must exist before the ongoing notification can post to
     * it; older versions ignore the channel id.
     */
    private void setNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.订单通知);
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(getString(R.string.请开启订单通知));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.正在运行))
                .build();
        startForeground(FORIGN_SERVICE_NOTIFICATION, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any pending CheckOrderTask, so polling stops with the service; a
        // poll still running finds no service to play for.
        playerThread.quit();
        // After this, MainHandler finds no service and drops any new-order message still in
        // flight.
        mainHandler.serviceWeakReference.clear();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The base implementation returns START_STICKY, so when the system kills and restarts the
        // service, onStartCommand gets a null intent, which handleIntent handles.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        // A sticky restart carries no sound name, so only polling is resumed.
        if (intent == null) {
            mediaHandler.removeCallbacksAndMessages(null);
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
            return;
        }
        String soundFilePath = intent.getStringExtra("soundName");
        // Cleared first so a new command replaces, rather than adds to, any check still waiting in
        // the queue.
        mediaHandler.removeCallbacksAndMessages(null);
        if (SOUND_FILE_CHECK.equals(soundFilePath)) {
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
            return;
        } else {
            playSound(soundFilePath);
        }
    }


    /**
     * Called on the main thread from onStartCommand and MainHandler. Every path that does not
     * start playback schedules a check at once, and a started playback schedules one from
     * onCompletion, so polling continues either way.
     */
    protected void playSound(String soundFilePath) {
        if (TextUtils.isEmpty(soundFilePath)) {
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
            return;
        }
        try {
            // Alerts are on unless "order_notice" was stored as false; when off, polling still
            // continues but nothing plays.
            if(!Hawk.get("order_notice", true)) {
                Log.e(TAG, "取消播放");
                mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
                return;
            }
            // reset returns the player to its idle state, the only state in which setDataSource
            // may be called.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            // A missing asset throws IOException, caught below, which skips playback and schedules
            // a check.
            AssetFileDescriptor afd = getAssets().openFd(soundFilePath);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
    }


    /**
     * Polls the new-orders endpoint once. Every outcome either sends a sound request to the main
     * thread or reschedules this task on mediaHandler.
     */
    public static class CheckOrderTask implements Runnable {

        private MainHandler mainHandler;
        private Handler mediaHandler;

        public CheckOrderTask(MainHandler mainHandler, Handler mediaHandler) {
            this.mainHandler = mainHandler;
            this.mediaHandler = mediaHandler;
        }

        @Override
        public void run() {
            Log.e(TAG, "run: ");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "1");
                jsonObject.put("page", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call call = HttpRequestUtil.post("biz/waimai/order/getNewOrders", jsonObject.toString());
            try {
                Response response = call.execute();
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    Log.e(TAG, data);
                    BizResponse bizResponse = new Gson().fromJson(data, BizResponse.class);
                    // Only an error value of "0" leads to reading the new-order count.
                    if ("0".equals(bizResponse.error)) {
                        // Example: neworders "3" sends the new-order sound, and when it ends
                        // onCompletion schedules another check. The alert therefore repeats about
                        // every 30 seconds plus playback time while new orders remain.
                        if (Utils.parseInt(bizResponse.data.neworders).intValue() > 0) {
                            Message message = Message.obtain();
                            message.obj = SOUND_FILE_NEW_ORDER;
                            // No reschedule here; the next check comes from playSound once the
                            // sound ends or fails.
                            mainHandler.sendMessage(message);
                        } else {
                            mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
                        }
                    } else {
                        mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
                    }
                } else {
                    // Closed on failure; on success, reading the body as a string already closes
                    // it.
                    response.close();
                    mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network, parse and null-data errors all land here and reschedule, so polling
                // survives passing failures.
                mediaHandler.postDelayed(new CheckOrderTask(mainHandler, mediaHandler), TIME_DELAY);
            }
        }
    }

    /**
     * Holds the service weakly so a queued message cannot keep a destroyed service alive. Messages
     * that arrive after collection, or after the service is destroyed, are dropped.
     */
    public static class MainHandler extends Handler {

        private WeakReference<MediaPlayerService> serviceWeakReference;

        public MainHandler(MediaPlayerService service) {
            this.serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            if (serviceWeakReference.get() != null) {
                // playSound runs on the looper this handler was built on, the main thread, because
                // onCreate creates it.
                serviceWeakReference.get().playSound(data);
            }
        }
    }
}
