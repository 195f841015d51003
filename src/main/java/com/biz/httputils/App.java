package com.biz.httputils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

/**
 * The HTTP layer's session: the context it shows its toasts and pages with, the shop's token and
 * the push registration id that every request carries, and the server address, which is the
 * setting "server_url" (default: the string resource of the same name).
 */
public class App {
    private static final App INSTANCE = new App();

    private Context context;
    private String token;
    private String registrationID;

    public static App getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, not the caller's, so this singleton holds no activity
        // alive. Until init runs, getContext returns null and getBaseUrl throws.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getTOKEN() {
        return token;
    }

    public void setTOKEN(String token) {
        this.token = token;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    /** The server's base address, ending in "/". */
    public String getBaseUrl() {
        // Read on every call, so a changed "server_url" setting applies to the next request.
        return Hawk.get("server_url", context.getString(R.string.server_url));
    }
}
