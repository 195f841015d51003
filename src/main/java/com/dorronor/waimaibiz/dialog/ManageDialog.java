package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;

/** The older category manager's dialog; the manager keeps a field of it and never opens one. */
public class ManageDialog extends Dialog {
    /**
     * Uses the default dialog theme and sets no content.
     */
    public ManageDialog(Context context) {
        super(context);
    }
}
