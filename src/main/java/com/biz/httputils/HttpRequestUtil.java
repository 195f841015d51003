/*
 * Sends form posts to the server's api.php and turns each answer into callbacks on the main
 * thread. post and buildRequest make the call, and enqueue or httpRequestWithGenericity attach an
 * Answer. Answer reads the body on OkHttp's thread, then posts the answer or the failure to the
 * shared main-thread Handler. Every call uses RetrofitClient's single client, so the token and
 * registration headers ride along. The URL is read from App when each request is built, so a
 * changed server setting applies to the next request.
 */
package com.biz.httputils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.net.RetrofitClient;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import cn.finalteam.okhttpfinal.RequestParams;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one route to the server's api.php: the route in the form field "API", its parameters as
 * one JSON string in "data". Answers reach the callback on the main thread. A server error shows
 * the server's message; a request that finds the network down opens the no-network tip.
 */
public class HttpRequestUtil {
    /**
     * Bound to the main looper because the callbacks touch toasts and views, which must run on the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /** The request, not yet executed. */
    public static Call post(String api, String jsonData) {
        // A null jsonData is sent as an empty data field rather than left out, so the server
        // always receives both fields.
        return RetrofitClient.getClient().newCall(buildRequest(api, new FormBody.Builder()
                .add("API", api)
                .add("data", jsonData == null ? "" : jsonData)
                .build()));
    }

    static Request buildRequest(String api, RequestBody body) {
        // The base URL is read per request; it ends in "/", so appending "api.php" gives the
        // script's path under it.
        return new Request.Builder().url(App.getInstance().getBaseUrl() + "api.php").post(body).build();
    }

    public static void httpRequest(String api, String jsonData, HttpRequestCallback callback) {
        enqueue(post(api, jsonData), callback);
    }

    /** An upload: the route, its JSON and the params' text and file parts in one multipart request. */
    public static void requestFileData(String api, RequestParams params, String jsonData, HttpRequestCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("API", api)
                .addFormDataPart("data", jsonData == null ? "" : jsonData);
        // Extra text fields follow API and data; a params key named "API" or "data" adds a second
        // part with that name rather than replacing the first.
        for (Map.Entry<String, String> text : params.texts.entrySet()) {
            body.addFormDataPart(text.getKey(), text.getValue());
        }
        for (Map.Entry<String, File> file : params.files.entrySet()) {
            // Each file part is named by its map key, carries the file's own name and is sent as
            // generic binary; OkHttp reads the file when it writes the request, not here.
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        enqueue(RetrofitClient.getClient().newCall(buildRequest(api, body.build())), callback);
    }

    static void enqueue(Call call, HttpRequestCallback callback) {
        call.enqueue(new Answer() {
            @Override
            void onAnswer(String body) {
                // This parse runs on the main thread, because Answer posts onAnswer there.
                BizResponse response = GSON.fromJson(body, BizResponse.class);
                if ("0".equals(response.error)) {
                    callback.onSuccess(response);
                } else {
                    showMessage(response.message);
                    // Error "101" calls goLogin after the toast and before onFailure, and
                    // onFailure still receives 101.
                    if ("101".equals(response.error)) {
                        callback.goLogin();
                    }
                    // Worked case: error "abc" becomes code -1 through parseCode, the same code an
                    // unreachable server gives.
                    callback.onFailure(parseCode(response.error), response.message);
                }
            }

            @Override
            void onUnreachable(String msg) {
                callback.onFailure(-1, msg);
            }
        });
    }

    public static <T> void httpRequestWithGenericity(String api, String jsonData,
                                                     HttpRequestCallbackWithGenericity<T> callback) {
        // The type argument is taken from the callback's generic superclass, so callers must pass
        // a subclass that names it, such as new HttpRequestCallbackWithGenericity<Foo>() {}; a
        // plain instance has an unparameterized superclass, and the cast throws before any request
        // is sent.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        post(api, jsonData).enqueue(new Answer() {
            @Override
            void onAnswer(String body) {
                // The body is parsed twice: once as BizResponse to read error and message, and on
                // success again as the whole body into T.
                BizResponse envelope = GSON.fromJson(body, BizResponse.class);
                if ("0".equals(envelope.error)) {
                    callback.onSuccess(GSON.fromJson(body, type));
                } else {
                    // This callback type has no goLogin, so error "101" is only toasted and
                    // reported through onFailure.
                    showMessage(envelope.message);
                    callback.onFailure(parseCode(envelope.error), envelope.message);
                }
            }

            @Override
            void onUnreachable(String msg) {
                callback.onFailure(-1, msg);
            }
        });
    }

    private static void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(App.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-numeric or null codes map to -1.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Reads the answer off the main thread and hands it on on the main thread. */
    private abstract static class Answer implements Callback {
        abstract void onAnswer(String body);

        abstract void onUnreachable(String msg);

        @Override
        public void onFailure(Call call, IOException e) {
            MAIN.post(() -> {
                // Connectivity is checked only after the call has failed; the tip page opens, yet
                // onUnreachable still runs, so the caller always gets onFailure(-1, ...).
                if (!NetworkUtils.isConnected()) {
                    NetTipDialogActivity.goPage(App.getInstance().getContext());
                }
                onUnreachable(e.getMessage());
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read here, off the main thread, so no network I/O runs inside the
            // Handler post.
            String body = response.body().string();
            if (response.isSuccessful()) {
                MAIN.post(() -> onAnswer(body));
            } else {
                // A non-2xx status takes the same path as a network error; for example, a 500
                // reaches the callback as onFailure(-1, "HTTP 500") after the connectivity check.
                onFailure(call, new IOException("HTTP " + response.code()));
            }
        }
    }
}
