package com.talsatro.perfectgym.data

/**
 * The prizes and rules of the referral programme.
 */
data class ReferralsDetails(
    val prizes: List<DbReferralsPrize>,
    val rules: List<DbReferralsRule>
)
