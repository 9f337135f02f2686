/*
 * Builds a check-in code locally, with no server call: member 42 at epoch second 1000 gets the
 * code 42-1000 with 60, in a Single that succeeds at once.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import io.reactivex.Single
import java.time.Instant

/**
 * Check-in codes the app builds itself, without the server (DI.providePerfectGymQrCodeUtils).
 */
interface QrCodeUtils {
    fun generateEmergencyQrCode(memberId: Long, currentTime: Instant): Single<GenerateQrCodeResponse>
}

/**
 * The emergency code, shown when the server gives no code in time: the member's id and the second
 * it was made, valid for a minute.
 */
object PGQrCodeUtils : QrCodeUtils {
    override fun generateEmergencyQrCode(memberId: Long, currentTime: Instant): Single<GenerateQrCodeResponse> =
        Single.just(GenerateQrCodeResponse("$memberId-${currentTime.epochSecond}", 60))
}
