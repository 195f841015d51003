package com.biz.httputils.mode;

/** The server's answer with a typed payload, as the Retrofit routes parse it. */
public class BaseResponse<T> {
    /**
     * A string code. "0" means success, the same rule ResponseCheck applies.
     */
    private String error;
    private String message;
    private T data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
