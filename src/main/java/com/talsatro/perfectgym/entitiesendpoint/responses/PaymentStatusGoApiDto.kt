/*
 * Wraps a single payment status string in an immutable data class.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PaymentStatusGoApiDto(
    val paymentStatus: String
)
