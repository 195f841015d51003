/*
 * Lists items as tappable text rows in a full-width bottom sheet. Tapping a row closes the sheet
 * and reports the row's index and item, while cancel only closes it. Items must be set before the
 * first show, because onCreate builds the rows only once.
 */
package com.dorronor.waimaibiz.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.dorronor.waimaibiz.R
import kotlinx.android.synthetic.main.dialog_item_list_layout.*

/** A list of items to pick one of; the pick closes the dialog. */
class UniversalItemDialog<T>(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var items: List<T> = emptyList()
    private var onItemSelect: ((Int, T) -> Unit)? = null

    fun setItems(items: List<T>) {
        this.items = items
    }

    fun setOnItemSelectLisener(listener: (Int, T) -> Unit) {
        onItemSelect = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_item_list_layout)
        window?.run {
            attributes = attributes.apply { width = WindowManager.LayoutParams.MATCH_PARENT }
            setGravity(Gravity.BOTTOM)
        }
        // Each row keeps its own index and item, so the callback gets the tapped position; an
        // empty list adds no rows.
        items.forEachIndexed { index, item ->
            val view = LayoutInflater.from(context).inflate(R.layout.item_dialog_item_layout, llItems, false) as TextView
            view.text = item.toString()
            view.setOnClickListener {
                dismiss()
                onItemSelect?.invoke(index, item)
            }
            llItems.addView(view)
        }
        tvCancel.setOnClickListener { dismiss() }
    }
}
