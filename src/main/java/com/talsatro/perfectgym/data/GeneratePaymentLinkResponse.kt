package com.talsatro.perfectgym.data

/**
 * Payment page url and the id under which the payment status is read.
 */
data class GeneratePaymentLinkResponse(
    val url: String,
    val paymentId: String
)
