/*
 * Data class holding only a non-null callback URL string.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateCreateContractLinkParams(
    val callbackUrl: String
)
