/*
 * Builds a loading dialog from the progress layout and its style without showing it; a tap outside
 * the window leaves it open, so only the back key or the caller's dismiss closes it.
 */
package com.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yida.waimaibiz.R;

public class DialogUtil {
    /**
     * 此dialog可以被返回键取消
     */
    public static Dialog getLoadingDialog(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.ypplib_dialog_progress, null);
        Dialog dialog = new Dialog(ctx, R.style.YpplibLoadingDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
