/*
 * Shows a vertical list under cancel and confirm buttons. Views are bound in the constructor, so
 * the list can be set up before the dialog is shown.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;

import butterknife.ButterKnife;

/** A list of categories with cancel and confirm; nothing opens it. */
public class ClassifyDialog extends Dialog {
    TextView tvCancle;
    TextView tvConfirm;
    RecyclerView rvList;

    public ClassifyDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_classify);
        ButterKnife.bind(this);
        rvList.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Whatever button is clicked, the dialog just closes and nothing is handed back.
     */
    public void onViewClicked(View view) {
        dismiss();
    }
}
