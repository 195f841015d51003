package com.dorronor.waimaibiz.utils

import android.app.Application
import cn.jpush.android.api.JPushInterface

/**
 * Starts the third-party libraries; only after the privacy agreement was accepted.
 */
fun initThirdLibrary(application: Application) {
    JPushInterface.init(application)
}
