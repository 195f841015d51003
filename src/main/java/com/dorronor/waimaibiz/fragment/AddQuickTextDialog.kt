/*
 * Full-screen, title-less dialog fragment for typing quick-reply text. Each tap on add trims the
 * text, passes it to onAddQuickTextListener and clears the field, leaving the dialog open for more
 * entries; cancel dismisses. Two optional strings travel through the arguments bundle from
 * newInstance to onCreate.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorronor.waimaibiz.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AddQuickTextDialog : DialogFragment() {
    /**
     * Must be assigned before add is tapped, or reading it throws
     * UninitializedPropertyAccessException; it is also called with empty strings.
     */
    lateinit var onAddQuickTextListener: (String) -> Unit
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        fun logd(s: String) {
            Log.d("jyw", s)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Relies on the fragment being shown as a dialog; the !! calls throw if the dialog or its
        // window is null.
        dialog!!.requestWindowFeature(STYLE_NO_TITLE)
        val window = dialog!!.window
        // Zero decor padding together with MATCH_PARENT width and height lets the layout fill the
        // whole window.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val wlp = window.attributes
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.windowAnimations = R.style.BottomSheetDialog
        window.attributes = wlp
        val view = inflater.inflate(R.layout.add_quicktext_dialogview, container, false)
        val et_content = view.findViewById<EditText>(R.id.et_content)
        val tv_add = view.findViewById<TextView>(R.id.tv_add)
        val tv_cancel = view.findViewById<TextView>(com.yida.waimaibiz.R.id.tv_cancel)
        tv_add.setOnClickListener {
            onAddQuickTextListener(et_content.text.toString().trim())
            et_content.setText("")
        }

        tv_cancel.setOnClickListener {
            dismiss()
        }

        return view
    }

    companion object {

        /**
         * Stores both values in arguments so they are restored with the fragment and read back in
         * onCreate.
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?) =
                AddQuickTextDialog().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
