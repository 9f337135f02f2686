/*
 * Holds a single registration id string as the parameters for unregistering a device.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class UnregisterDeviceParams(
    val registrationId: String
)
