package com.talsatro.perfectgym.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.jakewharton.rxrelay2.PublishRelay
import java.io.File

/**
 * Opens the camera or the gallery over the current activity for a new profile photo; nothing opens
 * while no activity is current. The activity hands the answer to onResult, and the photo, kept in
 * a file of the app's cache, comes out of pickedS.
 */
object PhotoRequester : (PhotoSource) -> Unit {

    const val REQUEST_CODE = 7301

    val pickedS: PublishRelay<Photo> = PublishRelay.create()

    private var pickFile: File? = null

    override fun invoke(source: PhotoSource) {
        val activity = getCurrentActivity() ?: return
        val file = File.createTempFile("photo", ".jpg", File(activity.cacheDir, "photos").apply { mkdirs() }).also { pickFile = it }
        val intent = when (source) {
            PhotoSource.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "${activity.packageName}.photos", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            PhotoSource.GALLERY -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * A cancelled pick gives nothing. The gallery's image is copied into the pick's file, which the
     * camera wrote itself; a pick that left the file empty gives a photo without a file.
     */
    fun onResult(context: Context, resultCode: Int, data: Intent?) {
        val file = pickFile?.takeIf { resultCode == Activity.RESULT_OK } ?: return
        data?.data?.let { uri ->
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        pickedS.accept(Photo(file.takeIf { it.length() > 0 }))
    }
}
