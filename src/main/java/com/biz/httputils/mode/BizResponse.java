package com.biz.httputils.mode;

/** The server's answer: error "0" on success, a message to show, and the payload. */
public class BizResponse {
    /**
     * Kept as text. Callers compare it with "0" and parse it to an int only for onFailure.
     */
    public String error;
    public String message;
    public Data data;
}
