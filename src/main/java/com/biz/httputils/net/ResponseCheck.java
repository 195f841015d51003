package com.biz.httputils.net;

import com.biz.httputils.mode.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps a server answer: its payload when the error code is "0", else an ApiException with
 * the server's message. A missing payload is an error too, as Rx cannot emit null.
 */
public class ResponseCheck<T> implements Function<BaseResponse<T>, T> {
    /** The callers pass true or false; both get the same check. */
    public ResponseCheck(boolean flag) {
    }

    @Override
    public T apply(BaseResponse<T> response) {
        // A success with no data also throws, and then carries code "0" with the server's message.
        if (!"0".equals(response.getError()) || response.getData() == null) {
            throw new ApiException(response.getError(), response.getMessage());
        }
        return response.getData();
    }
}
