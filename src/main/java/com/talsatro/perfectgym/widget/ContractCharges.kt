/*
 * Types shared by ChargesView and its owner: the rendered data, the five payment states it can be
 * in, and the three button events it sends back.
 */
package com.talsatro.perfectgym.widget

import java.math.BigDecimal
import java.time.LocalDate

/**
 * State and events of ChargesView: one sum of charges, its payment state and the pay button.
 */
interface ContractCharges {

    data class State(
        val charges: Charges,
        val paymentState: PaymentState,
        val isButtonVisible: Boolean
    )

    /**
     * The amount to pay of one or more charges, in their currency, with the due date shown.
     */
    data class Charges(
        val toPay: BigDecimal,
        val currency: String?,
        val dueDate: LocalDate?
    )

    enum class PaymentState {
        NOTHING_TO_PAY, PAY, IN_PROGRESS, FAILURE, PAID
    }

    sealed class Event {
        data object Pay : Event()
        data object Dismiss : Event()
        data object Retry : Event()
    }
}
