package com.talsatro.perfectgym.entitiesendpoint

/**
 * The status is a raw String, and this type enforces no fixed set of values.
 */
data class PaymentStatusGoApiDto(
    val paymentStatus: String
)
