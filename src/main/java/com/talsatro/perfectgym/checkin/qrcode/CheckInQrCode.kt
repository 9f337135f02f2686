/*
 * Declares the check-in code screen's state, the code data and a flag set while a new code is
 * generated, and its one event, asking for a new code.
 */
package com.talsatro.perfectgym.checkin.qrcode

import com.talsatro.perfectgym.data.QrCodeData

/**
 * The check-in code of the chosen club, shown as text, and whether a new one is being generated.
 */
interface CheckInQrCode {
    data class State(val qrCodeData: QrCodeData?, val isGenerating: Boolean)

    sealed class Event {
        object GenerateNewCode : Event()
    }
}
