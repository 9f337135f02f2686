package com.talsatro.perfectgym.data

import java.math.BigDecimal
import java.time.LocalDate

/**
 * A charge of a contract with the amount left to pay and its payment state.
 */
data class ContractCharge(
    val id: Long,
    val contractId: Long,
    val toPay: BigDecimal,
    val dueDate: LocalDate?,
    val paymentStatus: PaymentStatus,
    val currency: String?
)
