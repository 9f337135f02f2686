/*
 * The referrals screen's state, which is the prizes, the shown rule and whether a referral is
 * being generated, and its events: generate, open a prize, and refresh.
 */
package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule

interface Referrals {
    data class State(
        val prizes: List<DbReferralsPrize>,
        val rule: DbReferralsRule?,
        val isInProgress: Boolean
    )

    sealed class Event {
        object GenerateReferral : Event()
        data class PrizeClick(val id: Long) : Event()
        object Refresh : Event()
    }
}
