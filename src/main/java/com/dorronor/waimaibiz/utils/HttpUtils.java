/*
 * postUrl and postUrlWithFile only build the body; send posts every request to the same api.php
 * address of the base URL, with the route in the API field rather than in the path. OkHttp calls
 * back on a background thread, so the results go through the MAIN handler before the dialog or the
 * callback is touched. onBeforeAnimate runs at once on the caller's thread. After it comes
 * onSuccess or onErrorAnimate.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.biz.httputils.App;
import com.biz.httputils.net.RetrofitClient;
import com.common.utils.DialogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the server a route and its JSON, as a form or with one file, and hands the raw answer
 * to the caller on the main thread; with showDialog a loading dialog shows meanwhile.
 */
public class HttpUtils {
    /**
     * One main-looper Handler is shared by all requests to move their results onto the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postUrl(Activity activity, String api, String json, boolean showDialog,
                               OnRequestSuccessCallback callback) {
        // A null json is sent as an empty data field.
        RequestBody body = new FormBody.Builder().add("API", api).add("data", json == null ? "" : json).build();
        send(activity, api, body, showDialog, callback);
    }

    public static void postUrlWithFile(Activity activity, String api, String json, String filePath, boolean showDialog,
                                       OnRequestSuccessCallback callback) {
        File file = new File(filePath);
        // The file goes under the form field "file" with its own name. Its bytes are read when
        // OkHttp writes the body, so the file must still exist when the request is sent.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("API", api)
                .addFormDataPart("data", json == null ? "" : json)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        send(activity, api, body, showDialog, callback);
    }

    private static void send(Activity activity, String api, RequestBody body, boolean showDialog,
                             OnRequestSuccessCallback callback) {
        // The dialog is shown before the request is queued. Both result paths dismiss it on the
        // main thread.
        Dialog dialog = showDialog ? DialogUtil.getLoadingDialog(activity) : null;
        if (dialog != null) {
            dialog.show();
        }
        callback.onBeforeAnimate();
        Request request = new Request.Builder().url(App.getInstance().getBaseUrl() + "api.php").post(body).build();
        RetrofitClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    callback.onErrorAnimate();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, before the post to the main
                // thread. An answer with a non-2xx status is read too, but it goes to
                // onErrorAnimate.
                String text = response.body().string();
                boolean ok = response.isSuccessful();
                MAIN.post(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (ok) {
                        callback.onSuccess(api, text);
                    } else {
                        callback.onErrorAnimate();
                    }
                });
            }
        });
    }
}
