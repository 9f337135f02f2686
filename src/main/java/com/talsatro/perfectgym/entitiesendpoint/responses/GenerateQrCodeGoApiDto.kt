/*
 * Holds a code with its validity in minutes and, optionally, seconds.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GenerateQrCodeGoApiDto(
    val code: String,
    val validTimeInMinutes: Int,
    val validTimeInSeconds: Int? = null
)
