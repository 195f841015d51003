package com.dorronor.waimaibiz.utils

import android.app.Activity

/** A screen's camera helper; the camera itself is the system's, opened by openCamera. */
class ImageCaptureManager(activity: Activity)
