/*
 * Lets the user enter or edit a sub-category name in a centered, full-width dialog prefilled with
 * editContent. Confirm hands back the non-empty text through onConfirmClickListener; cancel only
 * dismisses.
 */
package com.dorronor.waimaibiz.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import com.dorronor.waimaibiz.R
import kotlinx.android.synthetic.main.dialog_edit_sub_cate_layout.*

class EditSubCateDialog(
        context: Context,
        val editContent: String? = null
) : Dialog(context, R.style.DialogTheme) {

    // Set by the caller before confirm is tapped; if null, confirm still dismisses and the text is
    // dropped.
    var onConfirmClickListener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_sub_cate_layout)

        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)

        etName.setText(editContent)

        // Puts the cursor after any prefilled text, e.g. after the fourth character for a
        // four-character name.
        if (!TextUtils.isEmpty(etName.text.toString())) {
            etName.setSelection(etName.text.length)
        }

        tvConfirm.setOnClickListener {
            // Empty input keeps the dialog open with a prompt; otherwise the dialog is dismissed
            // before the callback runs.
            if (!TextUtils.isEmpty(etName.text.toString())) {
                dismiss()
                onConfirmClickListener?.invoke(etName.text.toString())
            } else {
                Toast.makeText(context, R.string.请输入子分类名称, Toast.LENGTH_SHORT).show()
            }
        }

        tvCancel.setOnClickListener {
            dismiss()
        }
    }

}
