/*
 * Shows short toasts in two ways. The plain overloads take a caller's context with either text or
 * a string resource. The icon variant builds its own centred view from the application context.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronor.waimaibiz.MyApplication;

/** Short toasts. */
public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** A toast with an icon above its text, shown from anywhere in the app. */
    public static void showToastWithImg(String text, int icon) {
        // The application context lets code without an activity at hand show this toast.
        Context context = MyApplication.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // The icon goes in the top slot, so it sits above the text; 0 in the other slots leaves
        // them empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The custom view replaces the toast's default look, so the text is shown through this
        // TextView.
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
