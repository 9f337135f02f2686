/*
 * Server reply to device registration, holding the id the server assigned.
 */
package com.talsatro.perfectgym.data

data class RegisterDeviceResponse(val registrationId: String)
