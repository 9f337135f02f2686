/*
 * Club id and callback URL are required; charge ids and products default to null.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GeneratePaymentLinkParams(
    val clubId: Long,
    val callbackUrl: String,
    val contractChargesIds: List<Long>? = null,
    val products: Map<String, Int>? = null
)
