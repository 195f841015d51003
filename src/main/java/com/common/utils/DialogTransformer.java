package com.common.utils;

import android.app.Dialog;
import android.content.Context;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

/**
 * Shows the loading dialog while a request runs, from subscription to its end or cancel. A
 * request with no context runs without one.
 */
public class DialogTransformer<T> implements FlowableTransformer<T, T> {
    private final Context context;
    private final boolean cancelable;

    public DialogTransformer(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Without a context no dialog is made and the flow passes unchanged.
        if (context == null) {
            return upstream;
        }
        // One dialog for each apply, shared by every subscription to the returned flow.
        Dialog dialog = DialogUtil.getLoadingDialog(context);
        dialog.setCancelable(cancelable);
        return upstream.doOnSubscribe(subscription -> dialog.show())
                .doFinally(dialog::dismiss);
    }
}
