package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.GenerateQrCodeResponse

import io.reactivex.Single

import java.time.Instant

/**
 * Builds the offline emergency check-in code on the device, for the member at the given time,
 * when the server cannot give one.
 */
interface QrCodeUtils {
    fun generateEmergencyQrCode(memberId: Long, currentTime: Instant): Single<GenerateQrCodeResponse>
}
