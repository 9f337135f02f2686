package com.talsatro.perfectgym.entitiesendpoint

/**
 * Only validTimeInMinutes is required; validTimeInSeconds may be absent and then defaults to null.
 */
data class GenerateQrCodeGoApiResult(
    val code: String,
    val validTimeInMinutes: Int,
    val validTimeInSeconds: Int? = null
)
