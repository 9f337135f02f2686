package com.talsatro.perfectgym.data

/**
 * Check-in code and how many seconds it stays valid.
 */
data class GenerateQrCodeResponse(
    val code: String,
    val validTimeInSeconds: Int
)
