package com.dorronor.waimaibiz;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.orhanobut.hawk.Hawk;

/**
 * Prepares what every screen needs before it opens: the store, the HTTP layer and the session of
 * the last login. The third-party libraries start only once the privacy agreement was accepted.
 */
public class MyApplication extends Application {
    /**
     * Holds the Application, not an Activity, so keeping it static outlives no screen.
     */
    public static Context context;
    /** The map the order screens open: Api.GAODE or Api.GOOGLE. */
    public static String MAP = Api.GAODE;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Hawk must be ready before the token is read below and before any ValueStoreUtil call.
        Hawk.init(this).build();
        com.blankj.utilcode.util.Utils.init(this);
        App.getInstance().init(this);
        // An empty token when none is stored. It is set on both Api and App, so requests carry the
        // last login's session.
        Api.TOKEN = Hawk.get("token", "");
        App.getInstance().setTOKEN(Api.TOKEN);
        // is_first_enter defaults to true, so a fresh install starts no third-party library until
        // the flag is stored as false.
        if (!Hawk.get("is_first_enter", true)) {
            CommonUtilsKt.initThirdLibrary(this);
        }
    }

    private static MediaPlayer mediaPlayer;

    /** The app's one shared player, made on first use. */
    public static MediaPlayer inIntMediaPlayer() {
        // Made on first call and not synchronized, so call it from the main thread only.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }
}
