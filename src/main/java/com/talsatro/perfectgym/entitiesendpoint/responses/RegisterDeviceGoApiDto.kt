package com.talsatro.perfectgym.entitiesendpoint

/**
 * Holds only the registration id returned after registering a device.
 */
data class RegisterDeviceGoApiResult(
    val registrationId: String
)
