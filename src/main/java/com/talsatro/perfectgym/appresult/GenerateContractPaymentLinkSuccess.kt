/*
 * Success case carrying the payment link, its payment id, the charge ids it covers and the
 * contract id.
 */
package com.talsatro.perfectgym.appresult

data class GenerateContractPaymentLinkSuccess(
        val paymentLink: String,
        val paymentId: String,
        val chargesIds: List<Long>,
        val contractId: Long
) : GenerateContractPaymentLinkResult(), CallSuccess
