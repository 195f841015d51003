package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for Android-PickerView 2.x's options picker (not served): the options of the first
 * column in a plain choice dialog. The list is read when the picker is shown, so a list refilled
 * after setPicker shows its new items.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private boolean cancelable;
    private ArrayList<T> options = new ArrayList<>();
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setPicker(ArrayList<T> options) {
        this.options = options;
    }

    /** The one column shown never wraps around. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(context).setCancelable(cancelable).setItems(items, (d, which) -> {
            if (listener != null) {
                listener.onOptionsSelect(which, 0, 0);
            }
        }).show();
    }
}
