/*
 * Shows a contract's charge amount and payment progress, and turns taps on its pay, dismiss and
 * retry buttons into events. Construction reads a mode from the XML attributes, which fixes the
 * pay button's look and the header text once. After that, each `render` call first hides all four
 * state views. It then shows at most one of them, chosen by the payment state, and writes the
 * amount with an optional due date. Click events go into `eventS` for whoever consumes this view.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ChargesViewBinding
import com.talsatro.perfectgym.util.formatAmount
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.withStyledAttrArray
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class ChargesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<ContractCharges.State, ContractCharges.Event> {

    /**
     * Assigned only inside the styled-attribute block in `init`, where it is passed at once to
     * `setMode`.
     */
    private lateinit var mode: Mode
    /**
     * Every throttled button tap is emitted here as `Pay`, `Dismiss` or `Retry`.
     */
    override val eventS: PublishRelay<ContractCharges.Event> = PublishRelay.create()

    private val binding = ChargesViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * These are the mutually exclusive payment-state views that `setVisibilities` resets together.
     */
    private val stateViews = setOf(
        binding.chargePaymentButton,
        binding.chargePaymentInProgressLay,
        binding.chargePaymentFailureLay,
        binding.chargePaymentSuccessLay
    )

    enum class Mode {
        OUTSTANDING_CHARGE, UPCOMING_CHARGE
    }

    init {
        withStyledAttrArray(attrs, R.styleable.ChargesView) {
            // A missing attribute reads as -1, and any negative index falls back to 0. So an
            // absent mode attribute gives `OUTSTANDING_CHARGE`, while a value of 1 gives
            // `UPCOMING_CHARGE`.
            mode = Mode.values()[it.getInt(0, -1).takeIf { index -> index >= 0 } ?: 0]
            setMode(mode)
        }
        // Each button's clicks are throttled and mapped to their event, then merged into a single
        // stream pushed into `eventS`.
        Observable.merge(
            binding.chargePaymentButton.throttledClicks().map { ContractCharges.Event.Pay },
            binding.chargePaymentDismissButton.throttledClicks().map { ContractCharges.Event.Dismiss },
            binding.chargePaymentRetryButton.throttledClicks().map { ContractCharges.Event.Retry }
        ).subscribeForever(eventS)
    }

    override fun render(state: ContractCharges.State?) {
        // A null state returns early, so the previous contents stay on screen.
        state ?: return
        setVisibilities(state)
        val chargeAmountText = formatAmount(state.charges)
        // A null due date leaves `date` null, so the description shows only the formatted amount.
        val date = state.charges.dueDate?.let { getDisplayLocalizedDate(it) }
        binding.chargePaymentText.text = getChargesDescription(date, chargeAmountText)
    }

    /**
     * With a date, it returns the translated string with the amount and the date as format
     * arguments; without a date, it returns the bare amount.
     */
    private fun getChargesDescription(date: String?, amount: String): String? {
        return if (date != null) {
            DI.translate(R.string.android_payment_amount_due_to, null, amount, date)
        } else {
            amount
        }
    }

    private fun setVisibilities(state: ContractCharges.State) {
        // Hiding all four first keeps a view from an earlier state from staying visible. With
        // `NOTHING_TO_PAY`, all of them stay hidden.
        stateViews.forEach { it.visibility = GONE }
        when (state.paymentState) {
            ContractCharges.PaymentState.NOTHING_TO_PAY -> Unit
            // Even in the `PAY` state, the button appears only when `isButtonVisible` is true.
            ContractCharges.PaymentState.PAY -> binding.chargePaymentButton.visibility =
                if (state.isButtonVisible) VISIBLE else GONE
            ContractCharges.PaymentState.IN_PROGRESS -> binding.chargePaymentInProgressLay.visibility = VISIBLE
            ContractCharges.PaymentState.FAILURE -> binding.chargePaymentFailureLay.visibility = VISIBLE
            ContractCharges.PaymentState.PAID -> binding.chargePaymentSuccessLay.visibility = VISIBLE
        }
    }

    /**
     * Outstanding mode gives the button a solid accent background with primary-coloured text.
     * Upcoming mode uses an orange thin-border drawable with accent text. Each mode sets its own
     * header string.
     */
    private fun setMode(mode: Mode) {
        when (mode) {
            Mode.OUTSTANDING_CHARGE -> {
                binding.chargePaymentButton.run {
                    setBackgroundColor(getCompatColor(R.color.colorSecondaryAccent))
                    setTextColor(getCompatColor(R.color.colorPrimary))
                }
                binding.chargePaymentHeader.text =
                    DI.translate(R.string.android_contract_details_outstanding_charges_header)
            }
            Mode.UPCOMING_CHARGE -> {
                binding.chargePaymentButton.run {
                    setBackgroundResource(R.drawable.thin_border_orange)
                    setTextColor(getCompatColor(R.color.colorSecondaryAccent))
                }
                binding.chargePaymentHeader.text =
                    DI.translate(R.string.android_contract_details_upcomming_charges_header)
            }
        }
    }
}
