/*
 * Header row in the referrals list, with an id derived from nameRes.
 */
package com.talsatro.perfectgym.profile.referrals

data class ReferralsHeaderItem(val nameRes: Int) : ReferralsItem() {
    override val id: Long = -nameRes.hashCode().toLong()
}
