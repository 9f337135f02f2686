package com.talsatro.perfectgym.data

/**
 * Referral url to share and the server's text to share with it, if any.
 */
data class GenerateReferralResponse(
    val url: String,
    val defaultMessage: String?
)
