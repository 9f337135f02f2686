/*
 * Holds the device token, platform name and registration id sent when updating a device
 * registration.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

import com.squareup.moshi.Json

data class UpdateDeviceRegistrationParams(
        val deviceToken: String,
        val platform: String,
        val registrationId: String
) {
    /**
     * Each constant's value string equals its Json name.
     */
    enum class Platform(val value: String) {
        @Json(name = "AndroidFcm") androidFcm("AndroidFcm"),
        @Json(name = "AppleApns") appleApns("AppleApns")
    }
}
