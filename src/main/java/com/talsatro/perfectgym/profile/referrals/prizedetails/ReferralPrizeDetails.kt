/*
 * A prize details screen's state, which holds one prize or none, with no events.
 */
package com.talsatro.perfectgym.profile.referrals.prizedetails

import com.talsatro.perfectgym.data.DbReferralsPrize

interface ReferralPrizeDetails {
    data class State(val prize: DbReferralsPrize?)

    sealed class Event
}
