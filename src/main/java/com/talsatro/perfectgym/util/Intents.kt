/*
 * Launches other apps from any Context: it shares text through the system chooser, opens a profile
 * link in one app with a fallback to any viewer, and opens the e-mail app from the application
 * context. Every intent carries FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is
 * started from a Context that is not an activity.
 */
package com.talsatro.perfectgym.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talsatro.perfectgym.DI

/**
 * Offers the text to the apps that can share it.
 */
fun Context.share(text: String) {
    val sendIntent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, text)
        .setType("text/plain")
    startActivity(Intent.createChooser(sendIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the Instagram profile in the Instagram app, or in the browser when the app is not
 * installed.
 */
fun Context.showInstagramProfile(url: String) {
    val uri = Uri.parse(url)
    val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
        .setPackage("com.instagram.android")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        // Restricting the intent to one package makes startActivity throw
        // ActivityNotFoundException when that package is absent, and the catch then opens the same
        // link without a package.
        startActivity(instagramIntent)
    } catch (exception: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * Opens the user's e-mail app (for example to find a confirmation e-mail).
 */
object EmailClientOpener : () -> Unit {
    override fun invoke() {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DI.provideApplication().startActivity(intent)
    }
}
