package com.dou361.dialogui;

import android.app.AlertDialog;
import android.content.Context;

import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

/**
 * Stand-in for DialogUI (not served): the action sheet as a plain list dialog with its bottom
 * button; the caller shows it.
 */
public class DialogUIUtils {
    public static AlertDialog showSheet(Context context, List<TieBean> items, CharSequence bottomText, int gravity,
                                        boolean cancelable, boolean outsideTouchable, DialogUIItemListener listener) {
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(cancelable)
                .setItems(titles, (d, which) -> listener.onItemClick(titles[which], which))
                .setNegativeButton(bottomText, (d, which) -> listener.onBottomBtnClick())
                .create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }
}
