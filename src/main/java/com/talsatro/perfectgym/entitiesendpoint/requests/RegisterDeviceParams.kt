/*
 * Request body for registering a device: the token and platform are plain strings, and the nested
 * enum holds the platform text.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

import com.squareup.moshi.Json

data class RegisterDeviceParams(
    val deviceToken: String,
    val platform: String
) {
    enum class Platform(val value: String) {
        @Json(name = "AndroidFcm")
        androidFcm("AndroidFcm"),
        @Json(name = "AppleApns")
        appleApns("AppleApns")
    }
}
