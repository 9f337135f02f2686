package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The referral programme, the prize chosen, whether a referral link is being made and each
 * successful referrals sync.
 */
data class ReferralsAppOutput(
    val referralsDetailsS: Observable<ReferralsDetails>,
    val referralPrizeIdS: Observable<Optional<Long>>,
    val generateReferralInProgressS: Observable<Boolean>,
    val referralsHistoryStreamS: Observable<Unit>
)
