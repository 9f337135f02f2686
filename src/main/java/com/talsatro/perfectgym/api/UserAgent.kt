package com.talsatro.perfectgym.api

import android.os.Build
import com.talsatro.perfectgym.BuildConfig

/**
 * User-Agent sent with every request: app id and version, Android release and device model.
 */
fun getUserAgentHeader(): String =
    "${BuildConfig.APPLICATION_ID}/${BuildConfig.VERSION_NAME} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
