/*
 * Shows a QR image, loaded by Glide from the "url" extra, in a window stretched to the full
 * screen; a long press is handled by LiveQrLongClickListener and the close icon finishes the
 * activity.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.dorronor.waimaibiz.R
import kotlinx.android.synthetic.main.activity_live_qr.*

class LiveQrActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_qr)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        var layoutParams = ll_out.layoutParams
        layoutParams as ConstraintLayout.LayoutParams
        // Sets the container's height to the full display height in pixels, on top of the window's
        // MATCH_PARENT size.
        layoutParams.height = 1 * resources.displayMetrics.heightPixels
        ll_out.layoutParams = layoutParams
        val url=intent.getStringExtra("url")
        Glide.with(this@LiveQrActivity).load(url).into(ivQr)
        ivQr.setOnLongClickListener(LiveQrLongClickListener())
        ivClose.setOnClickListener { finish() }
    }
}
