/*
 * Holds a lazily built OkHttpClient and a Retrofit built on it, both static and guarded by the
 * class lock. The interceptor reads App's token and registration id on every request, so setting
 * them later takes effect without a rebuild. getRetrofit compares its stored base URL with App's
 * current one and builds a new instance when they differ, reusing the same client.
 */
package com.biz.httputils.net;

import com.biz.httputils.App;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one HTTP client of the app: every request carries the session token and the push
 * registration id as headers. Retrofit is rebuilt when the server setting changes.
 */
public class RetrofitClient {
    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String token = App.getInstance().getTOKEN();
                        String registrationId = App.getInstance().getRegistrationID();
                        // A null value leaves its header out; header() replaces any header of the
                        // same name that the caller set.
                        if (token != null) {
                            request.header("TOKEN", token);
                        }
                        if (registrationId != null) {
                            request.header("REGISTRATION_ID", registrationId);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
        }
        return client;
    }

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = App.getInstance().getBaseUrl();
        // Services created from an older Retrofit keep its base URL; only later create calls see
        // the new one.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
