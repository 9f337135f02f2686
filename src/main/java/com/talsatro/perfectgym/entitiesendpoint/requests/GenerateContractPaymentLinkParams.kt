/*
 * Holds a club id, callback URL and contract charge ids, none optional.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateContractPaymentLinkParams
    (
    val clubId: Long,
    val callbackUrl: String,
    val contractChargesIds: List<Long>
)
