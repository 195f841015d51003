/*
 * Keeps one loading dialog in a static field. Showing a new one first dismisses the current one.
 * dismiss clears the field whether or not the dialog was still showing.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Dialog;
import android.content.Context;

import com.common.utils.DialogUtil;

/** The one loading dialog of a screen's request. */
public class ProgressDialogUtil {
    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = DialogUtil.getLoadingDialog(context);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
