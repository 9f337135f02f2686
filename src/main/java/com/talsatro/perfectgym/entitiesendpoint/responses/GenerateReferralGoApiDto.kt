package com.talsatro.perfectgym.entitiesendpoint

/**
 * The referral URL is always present; defaultMessage may be absent and is then null.
 */
data class GenerateReferralGoApiResult(
    val referralUrl: String,
    val defaultMessage: String? = null
)
