package com.dorronor.waimaibiz.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.Api

class OpenClickActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_click)
        Log.e("OpenClickActivity", "onCreate: " )

        // A missing or empty token routes to login; any non-empty token goes straight to the main
        // screen. This activity then closes, so back leaves the app.
        if (Api.TOKEN.isNullOrEmpty()) {
            startActivity(Intent(this, NewLoginActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
