package com.dorronor.waimaibiz;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shopserver.ShopServer;

/** A shop already logged in, as the app keeps it after the login screen. */
public final class Session {
    private Session() {
    }

    public static void login(ShopServer server) {
        Screens.useServer(server);
        // Logs in directly over HTTP, with no login screen involved.
        Request request = new Request.Builder().url(server.url() + "api.php").post(new FormBody.Builder()
                .add("API", "biz/account/login")
                .add("data", "{\"mobile\":\"13800000000\",\"passwd\":\"123456\"}").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Expects data.token in the answer; a refused login fails here with a runtime
            // exception, not an IOException.
            String token = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
            // Set in both places goLogin clears.
            Api.TOKEN = token;
            App.getInstance().setTOKEN(token);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the session, so the next test starts as the app does. */
    public static void logout() {
        // Only the two in-memory holders are reset; the server setting and any stored token stay.
        Api.TOKEN = "";
        App.getInstance().setTOKEN("");
    }
}
