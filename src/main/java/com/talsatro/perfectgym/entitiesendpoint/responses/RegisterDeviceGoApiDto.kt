/*
 * Response wrapping the single registrationId string returned for a registered device.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class RegisterDeviceGoApiDto(
    val registrationId: String
)
