package com.dou361.dialogui.listener;

/** Stand-in for DialogUI's sheet listener (the library is not served). */
public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
