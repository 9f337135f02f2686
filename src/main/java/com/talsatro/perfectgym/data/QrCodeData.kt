package com.talsatro.perfectgym.data

import java.time.Instant

/**
 * A check-in QR code, the moment it stops being valid and whether it is the offline emergency code.
 */
data class QrCodeData(
    val code: String,
    val validUntil: Instant,
    val isEmergencyQrCode: Boolean
)
