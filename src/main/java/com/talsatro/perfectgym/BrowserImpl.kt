/*
 * Hands web addresses to whichever app handles an implicit VIEW intent.
 */
package com.talsatro.perfectgym

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the URL in the browser. The activity is started from the application context, so it runs
 * in a new task.
 */
class BrowserImpl(private val context: Context) : (String) -> Unit {
    override fun invoke(url: String) {
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is needed here.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
