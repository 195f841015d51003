/*
 * Shows a full-screen dialog with one image loaded from the first argument, plus a back icon.
 * Tapping the image or the back icon dismisses it. The second argument is read into a field, and
 * the quick-text listener is a lateinit property left for the host to assign.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.utils.Utils
import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [LookPhotoDialog.newInstance] factory method to
 * create an instance of this fragment.
 */
class LookPhotoDialog : DialogFragment() {
    private var param1: String? = null
    private var param2: String? = null
    lateinit var onAddQuickTextListener: (String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the no-title, full-screen style applies when the dialog is created,
        // before onCreateView sizes its window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        fun logd(msg: String) {
            Log.d("jyw", msg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        //去掉Dialog的标题
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        //修改Dialog大小
        val window = requireDialog().window!!
        // Clearing the decor padding lets the MATCH_PARENT size below cover the screen edge to
        // edge.
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.BottomSheetDialog
        // Assigning the changed attributes back is what makes the window apply the new size and
        // animation.
        window.attributes = lp

        val resultView = inflater.inflate(R.layout.look_photo_dialogview, container, false)
        val backIv = resultView.findViewById<ImageView>(R.id.back_iv)
        val title = resultView.findViewById<TextView>(R.id.title_tv)
        val iv_photo = resultView.findViewById<ImageView>(R.id.iv_photo)
        // param1 is null when newInstance got no first argument; Utils.LoadUrlImage receives it as
        // is.
        Utils.LoadUrlImage(context, param1,iv_photo)
        iv_photo.setOnClickListener({ dismiss() })
        backIv.setOnClickListener({ dismiss() })
        return resultView
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment LookPhotoDialog.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            LookPhotoDialog().apply {
                // Both keys are always written, even with null values, so getString in onCreate
                // returns null for any argument not given.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
