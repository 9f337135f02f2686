/*
 * Lays out the check-in code screen. It inflates its binding into itself and sends regenerate taps
 * as GenerateNewCode events. Each render fills the code text and its expiry line, and disables the
 * button while a generation runs.
 */
package com.talsatro.perfectgym.checkin.qrcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.CheckInQrCodeScreenBinding
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toLocalDateTime
import io.reactivex.Observable

/**
 * Shows the check-in code as text: no QR image library is served to the build.
 */
class CheckInQrCodeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<CheckInQrCode.State, CheckInQrCode.Event> {

    private val binding: CheckInQrCodeScreenBinding

    override val eventS: Observable<CheckInQrCode.Event>

    init {
        orientation = VERTICAL
        binding = CheckInQrCodeScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_check_in_qr_code_title)
        // eventS is assigned only after inflation, because it reads the button from the binding.
        eventS = binding.qrCodeRegenerateButton.throttledClicks().map { CheckInQrCode.Event.GenerateNewCode }
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: CheckInQrCode.State?) {
        val qrCodeData = state?.qrCodeData
        binding.qrCodeText.text = qrCodeData?.code
        // The expiry is turned into local date-time and shown as short date and time joined by a
        // space inside the string resource; with no data or no expiry the text is set to null.
        binding.qrCodeValidUntil.text = qrCodeData?.validUntil?.toLocalDateTime()?.let {
            context.getString(R.string.android_check_in_valid_until, "${it.getDisplayLocalizedShortDate()} ${it.getDisplayTime()}")
        }
        // Only a known running generation disables the button; a null state or false leaves it
        // enabled.
        binding.qrCodeRegenerateButton.isEnabled = state?.isGenerating != true
    }
}
