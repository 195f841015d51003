package com.biz.httputils.listener;

/**
 * As HttpRequestCallback, with the whole answer parsed as the subclass's type argument.
 */
public class HttpRequestCallbackWithGenericity<T> {
    /**
     * T is found by reflection, so only a subclass that fixes T works.
     */
    public void onSuccess(T response) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
