/*
 * Holds the data of a successful product payment link call; previousPaymentId is null unless the
 * caller passes one.
 */
package com.talsatro.perfectgym.appresult

data class GenerateProductPaymentLinkSuccess(
        val paymentLink: String,
        val paymentId: String,
        val productId: Long,
        val previousPaymentId: String? = null
) : GenerateProductPaymentLinkResult(), CallSuccess
