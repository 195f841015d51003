/*
 * Asks for a stock count in a centered, full-width dialog and passes the entered value, parsed to
 * Int, to onConfirmListenr on confirm; cancel only dismisses.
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
import com.dorronor.waimaibiz.utils.Utils
import kotlinx.android.synthetic.main.dialog_set_stock_layout.*

class SetStockDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_stock_layout)

        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)


        tvConfirm.setOnClickListener {
            // Only emptiness is checked here; turning the text into a number is left to
            // Utils.parseInt.
            if (!TextUtils.isEmpty(etStock.text.toString())) {
                dismiss()

                val stock = Utils.parseInt(etStock.text.toString())
                onConfirmListenr?.invoke(stock)
            } else {
                Toast.makeText(context, R.string.请输入库存数, Toast.LENGTH_SHORT).show()
            }
        }

        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    // Read at click time, so it can be assigned any time before confirm is tapped; null means the
    // value is discarded.
    var onConfirmListenr: ((Int) -> Unit)? = null
}
