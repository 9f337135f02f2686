package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The club chosen for check-in and its QR code.
 */
data class CheckInAppOutput(
    val clubIdS: Observable<Optional<Long>>,
    val generateQrCodeInProgressS: Observable<Boolean>,
    val qrCodeDataS: Observable<Optional<QrCodeData>>
)
