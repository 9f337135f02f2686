/*
 * Immutable record of one referral's name, club and status, as a ReferralsItem subtype with its
 * own id.
 */
package com.talsatro.perfectgym.profile.referrals

data class ReferralItem(override val id: Long,
                        val name: String,
                        val club: String,
                        val status: ReferralStatus) : ReferralsItem()
