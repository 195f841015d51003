package com.biz.httputils.listener;

import com.biz.httputils.mode.BizResponse;

/**
 * The answer of HttpRequestUtil.httpRequest, on the main thread: onSuccess when the server says
 * error "0"; onFailure with the server's code and message otherwise, or with -1 when the server
 * can't be reached; goLogin first when the session is no longer valid.
 */
public class HttpRequestCallback {
    /**
     * Every method does nothing by default; override only the ones needed.
     */
    public void onSuccess(BizResponse response) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    /**
     * Called before onFailure when the error is "101"; onFailure still runs afterwards.
     */
    public void goLogin() {
    }
}
