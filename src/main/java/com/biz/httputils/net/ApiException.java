package com.biz.httputils.net;

/** A server answer whose error code is not "0"; the message is the server's. */
public class ApiException extends RuntimeException {
    /**
     * The server's own code, kept as text; it may be null when the answer has no error field.
     */
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
