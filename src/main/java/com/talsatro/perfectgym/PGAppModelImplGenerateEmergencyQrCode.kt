/*
 * Adapts QrCodeUtils.generateEmergencyQrCode to a function of a Long and an Instant. This Instant
 * is java.time, unlike the threetenbp Instant taken by the other wrappers, so callers must pass
 * that type.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.util.QrCodeUtils

import io.reactivex.Single

import java.time.Instant

class PGAppModelImplGenerateEmergencyQrCode(private val utils: QrCodeUtils) :
    (Long, Instant) -> Single<GenerateQrCodeResponse> { override fun invoke(p1: Long, p2: Instant) = utils.generateEmergencyQrCode(p1, p2) }
