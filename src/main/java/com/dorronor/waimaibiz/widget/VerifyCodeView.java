package com.dorronor.waimaibiz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The input of an SMS verification code. */
public class VerifyCodeView extends AppCompatEditText {
    /**
     * Only the layout constructor, so it is made from XML.
     */
    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
