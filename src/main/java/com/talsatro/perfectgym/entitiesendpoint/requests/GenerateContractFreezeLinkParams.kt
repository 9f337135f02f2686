/*
 * Immutable data class pairing a contract id with a callback URL string.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateContractFreezeLinkParams(
    val contractId: Long,
    val callbackUrl: String
)
