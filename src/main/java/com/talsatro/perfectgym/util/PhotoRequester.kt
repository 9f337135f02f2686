package com.talsatro.perfectgym.util

import android.content.Intent
import android.provider.MediaStore

/**
 * Opens the camera or the gallery over the current activity for a new profile photo; nothing opens
 * while no activity is current.
 */
object PhotoRequester : (PhotoSource) -> Unit {
    override fun invoke(source: PhotoSource) {
        val intent = when (source) {
            PhotoSource.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            PhotoSource.GALLERY -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        getCurrentActivity()?.startActivity(intent)
    }
}
