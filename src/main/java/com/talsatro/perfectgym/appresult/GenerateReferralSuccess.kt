/*
 * Successful referral call: the referral URL plus an optional default message, which may be null.
 */
package com.talsatro.perfectgym.appresult

data class GenerateReferralSuccess(
        val referralUrl: String,
        val defaultMessage: String?
) : GenerateReferralResult(), CallSuccess
