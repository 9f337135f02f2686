package com.talsatro.perfectgym.entitiesendpoint.requests

/**
 * App-side pair of the current Firebase token and the registration it updates; the request body
 * is UpdateDeviceRegistrationParams.
 */
data class FirebaseDeviceRegistrationParams(
    val firebaseToken: String,
    val registrationId: String
)
