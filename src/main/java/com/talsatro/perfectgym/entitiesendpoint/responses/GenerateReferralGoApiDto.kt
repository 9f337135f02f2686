/*
 * Holds a referral URL plus an optional default message, null when omitted.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GenerateReferralGoApiDto(
    val referralUrl: String,
    val defaultMessage: String? = null
)
