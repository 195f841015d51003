/*
 * Lets the user pick a start and an end time on two 24-hour pickers in a full-width bottom sheet.
 * Confirm closes it and hands both times to the listener as zero-padded "HH:mm" strings. The two
 * times are passed as picked, with no check of their order.
 */
package com.dorronor.waimaibiz.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TimePicker
import com.dorronor.waimaibiz.R
import kotlinx.android.synthetic.main.dialog_time_picker_layout.*

/** Picks a time window: its start and its end, handed on as "HH:mm". */
class TimePickerDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var onConfirm: ((String, String) -> Unit)? = null

    fun setOnConfirmListener(listener: (String, String) -> Unit) {
        onConfirm = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_time_picker_layout)
        window?.run {
            attributes = attributes.apply { width = WindowManager.LayoutParams.MATCH_PARENT }
            setGravity(Gravity.BOTTOM)
        }
        tpStart.setIs24HourView(true)
        tpEnd.setIs24HourView(true)
        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            dismiss()
            onConfirm?.invoke(format(tpStart), format(tpEnd))
        }
    }

    // Pads hour and minute to two digits each, so 9 and 5 give "09:05".
    private fun format(picker: TimePicker) = String.format("%02d:%02d", picker.currentHour, picker.currentMinute)
}
