/*
 * Pairs a payment link with a payment id; both are non-null strings.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GeneratePaymentLinkGoApiDto(
    val paymentLink: String,
    val paymentId: String
)
