/*
 * Shows a screen built from activity_net_tip_dialog whose tvCheck view opens the system wireless
 * settings through NetworkUtils and then closes the screen; goPage starts it from any Context.
 */
package com.biz.httputils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.NetworkUtils

class NetTipDialogActivity : AppCompatActivity() {

    companion object {

        @JvmStatic
        fun goPage(context: Context) {
            val intent = Intent(context, NetTipDialogActivity::class.java)
            // NEW_TASK lets a Context that is not an Activity, such as the application context,
            // start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_tip_dialog)
        findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            NetworkUtils.openWirelessSettings()
            finish()
        }
    }
}
