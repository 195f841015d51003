package com.dorronor.waimaibiz.utils;

/** The answer of an HttpUtils request: the raw body on success, or that it failed. */
public interface OnRequestSuccessCallback {
    /**
     * Runs before the request is sent, on the caller's thread.
     */
    void onBeforeAnimate();

    void onSuccess(String url, String response);

    void onErrorAnimate();
}
