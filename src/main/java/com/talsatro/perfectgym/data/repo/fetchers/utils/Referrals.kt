/*
 * Provides two referral fetchers, one for rules and one for prizes, both run on a RemoteAccountI
 * receiver. Each passes fetch its own max-timestamp loader, API getter, saver and an empty list,
 * and returns an Observable of FetchDataResult<Unit>.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun referralsRules(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbReferralsRulesMaxTimestamp, api::getReferralsRules, db::saveDbReferralsRules, emptyList())
}

fun referralsPrizes(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbReferralsPrizesMaxTimestamp, api::getReferralsPrizes, db::saveDbReferralsPrizes, emptyList())
}
