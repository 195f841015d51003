package com.dorronor.waimaibiz.net;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Hands a Retrofit answer to onSuccess, and any error (an ApiException carries the server's
 * message) to onFailure.
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    /** The callers pass true; the flag changes nothing. */
    public ApiSubscriber(boolean flag) {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t);

    /**
     * Every item goes straight to onSuccess. Completion does nothing, so a stream that ends with
     * no item calls neither callback.
     */
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable t) {
        onFailure(t);
    }

    @Override
    public void onComplete() {
    }
}
