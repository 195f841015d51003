/*
 * Adds a clear button to an edit field. A text watcher puts a close icon in the right compound
 * slot while the field is non-empty and removes it when empty. The touch handler treats a finger
 * lifted over that icon as a request to empty the field, and it reads the right slot to know
 * whether the icon is showing.
 */
package com.dorronor.waimaibiz.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/** An input field that shows a clear icon while it holds text; a tap on the icon empties it. */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // A compound drawable without bounds draws nothing, so the icon's intrinsic size is set
        // once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") from a tap on the icon, which
                // hides the icon again.
                setCompoundDrawables(null, null, s.length() > 0 ? clearIcon : null, null);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right slot. A lift counts as a tap on the icon when x lies beyond the
        // width minus the right padding minus the icon width.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText("");
            // Returning without calling super skips the field's own handling of this lift.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
