/*
 * Shows a titled wheel over a list of options, each labelled by its toString, in a full-width
 * bottom sheet. Confirm closes it and passes on the option under the wheel. Title and options must
 * be set before the first show, since onCreate reads them only once.
 */
package com.dorronor.waimaibiz.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.dorronor.waimaibiz.R
import kotlinx.android.synthetic.main.dialog_unit_select_layout.*

/** A wheel of options under a title; confirm hands on the option turned to. */
class UnitSelectDialog<T>(context: Context) : Dialog(context, R.style.DialogTheme) {
    var title: String? = null
    private var options: List<T> = emptyList()
    private var onConfirm: ((T) -> Unit)? = null

    fun setOptions(options: List<T>) {
        this.options = options
    }

    fun setOnConfirmListener(listener: (T) -> Unit) {
        onConfirm = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unit_select_layout)
        window?.run {
            attributes = attributes.apply { width = WindowManager.LayoutParams.MATCH_PARENT }
            setGravity(Gravity.BOTTOM)
        }
        tvTitle.text = title
        npOptions.minValue = 0
        // The wheel's index runs from 0 to size - 1, one step per option, so npOptions.value
        // indexes options directly.
        npOptions.maxValue = options.size - 1
        npOptions.displayedValues = options.map { it.toString() }.toTypedArray()
        // Set after the range, because changing the range recomputes wrapping.
        npOptions.wrapSelectorWheel = false
        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            dismiss()
            onConfirm?.invoke(options[npOptions.value])
        }
    }
}
