package com.talsatro.perfectgym

import android.media.RingtoneManager
import android.net.Uri

/**
 * Sound of the app's notification channels: the device's default notification sound.
 */
val soundUri: Uri
    get() = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
