package com.dorronor.waimaibiz.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Item;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorronor.waimaibiz.activity.ContactDialogueActivity;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.model.Api;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers shared by the screens. */
public class Utils {

    /** The number, or 0 when the text is not one. */
    public static Integer parseInt(String text) {
        // Null (inside trim), "12a" and values past the int range such as "3000000000" all give 0;
        // " 12 " gives 12.
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The number, or 0 when the text is not one. */
    public static double parseDouble(String text) {
        try {
            // Null or "abc" gives 0; surrounding spaces are trimmed first.
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String mobile) {
        // matches() needs the whole string, so exactly 11 digits with the second one from 3 to 9:
        // "13800000000" passes, "12800000000" fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** A server time (Unix seconds) in the given pattern, such as "MM-dd HH:mm". */
    public static String convertDate(String seconds, String pattern) {
        // A new formatter on every call, as SimpleDateFormat is not safe to share between threads.
        // Text that is no number counts as 0, the epoch. Locale.CHINA sets names, not the time
        // zone, which stays the device's.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date((long) (parseDouble(seconds) * 1000)));
    }

    public static void setImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setLocalImg(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void LoadUrlImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void LoadRoundPicture(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Ends the session and opens login in place of the app's screens. */
    public static void goLogin(Activity activity) {
        // The token is cleared in all three places it is kept, so none of them still holds it.
        Api.TOKEN = "";
        App.getInstance().setTOKEN("");
        Hawk.delete("token");
        // NEW_TASK with CLEAR_TASK drops every screen of the task, so back cannot return into the
        // app.
        activity.startActivity(new Intent(activity, NewLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** Opens the WeChat mini-program of the app id at the path; WeChat itself is outside the app. */
    public static void goWechatLittleProgram(String path, Context context, String appId) {
        // appendQueryParameter encodes each value, so a path holding "?" or "&" stays one
        // parameter.
        Uri uri = Uri.parse("weixin://dl/business/").buildUpon()
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("path", path)
                .build();
        // With nothing installed that handles the link, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The printer kept under "connectedBluetooth" (its address), or null when none is kept. */
    public static BluetoothDevice buildInstance(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Checked before getRemoteDevice, which throws on a malformed address; no Bluetooth on the
        // device also gives null.
        if (TextUtils.isEmpty(address) || adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    /** Opens the order's chat with the customer and the rider. */
    public static void goChatPage(Context context, Item item) {
        // Only the order id is passed on.
        context.startActivity(ContactDialogueActivity.getIntent(context, item.order_id));
    }
}
