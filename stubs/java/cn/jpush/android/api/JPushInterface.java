package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush SDK (a push service that can't be had here). It keeps on the device what
 * the app asks of the service: a registration id, made on the first init and announced with the
 * SDK's registration broadcast, the alias, the tags and whether push is stopped. Pushes
 * themselves arrive as the SDK's broadcasts, sent by a test or a run.
 */
public class JPushInterface {
    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        String id = store(context).getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            store(context).edit().putString("registration_id", id).apply();
        }
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    public static String getRegistrationID(Context context) {
        return store(context).getString("registration_id", "");
    }

    /**
     * The sequence is ignored and no result follows, unlike JPush, which reports the outcome with
     * this sequence to its message receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        store(context).edit().putString("alias", alias).apply();
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(store(context).getStringSet("tags", new HashSet<>()));
        all.addAll(tags);
        store(context).edit().putStringSet("tags", all).apply();
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(store(context).getStringSet("tags", new HashSet<>()));
        all.removeAll(tags);
        store(context).edit().putStringSet("tags", all).apply();
    }

    public static boolean isPushStopped(Context context) {
        return store(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        store(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        store(context).edit().putBoolean("stopped", false).apply();
    }
}
