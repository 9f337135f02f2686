package com.talsatro.perfectgym.entitiesendpoint

/**
 * Both fields are non-null, so neither the payment link nor the id can be absent.
 */
data class GeneratePaymentLinkGoApiResult(
    val paymentLink: String,
    val paymentId: String
)
