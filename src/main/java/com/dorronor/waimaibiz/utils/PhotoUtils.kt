package com.dorronor.waimaibiz.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.dorronor.waimaibiz.MyApplication
import java.io.File
import java.io.FileOutputStream

/** The JPEG quality a taken photo is kept at. */
private var photoQuality = 100

/** Opens the system's gallery to pick photos; more than one when maxCount allows it. */
fun selectPhoto(activity: Activity, requestCode: Int, maxCount: Int, quality: Int) {
    // The quality is shared at file level: whichever call came last sets it for the next
    // parseResult.
    photoQuality = quality
    val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
    activity.startActivityForResult(intent, requestCode)
}

/** Opens the system's camera; the photo comes back in the result. */
fun openCamera(activity: Activity, requestCode: Int, quality: Int) {
    photoQuality = quality
    activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode)
}

/** The files of the photos that the gallery or the camera returned; null when none came back. */
fun parseResult(data: Intent?, resultCode: Int = Activity.RESULT_OK): List<String>? {
    if (resultCode != Activity.RESULT_OK || data == null) {
        return null
    }
    // A camera given no output file returns only a small bitmap under "data"; it is saved as a
    // JPEG in the cache.
    val photo = data.extras?.get("data") as? Bitmap
    if (photo != null) {
        val file = newPhotoFile()
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, photoQuality, it) }
        return listOf(file.absolutePath)
    }
    val uris = ArrayList<Uri>()
    data.clipData?.let { clip -> (0 until clip.itemCount).forEach { uris.add(clip.getItemAt(it).uri) } }
    // The single uri counts only when clipData gave none, so no photo is listed twice.
    data.data?.let { if (uris.isEmpty()) uris.add(it) }
    return uris.map { uri ->
        if (uri.scheme == "file") {
            uri.path!!
        } else {
            val file = newPhotoFile()
            MyApplication.getContext().contentResolver.openInputStream(uri)!!.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            }
            file.absolutePath
        }
    }
}

/**
 * nanoTime names keep several copies made in one call from overwriting each other.
 */
private fun newPhotoFile() = File(MyApplication.getContext().cacheDir, "photo_${System.nanoTime()}.jpg")
