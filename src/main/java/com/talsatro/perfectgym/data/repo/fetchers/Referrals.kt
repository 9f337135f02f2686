/*
 * Builds a function that, given a token, loads referrals, referral prizes and referral rules
 * through the shared fetch helper and merges them into one AllData. Each lambda passes fetch a
 * timestamp query, an API call, a database save, a database load and an empty list. Failures come
 * back as a result value rather than a stream error.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchReferralsFailure
import com.talsatro.perfectgym.appresult.FetchReferralsResult
import com.talsatro.perfectgym.appresult.FetchReferralsSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

fun referralsFetcher(
    api: PerfectGymApi,
    db: PerfectGymDb
): (TokenI) -> Observable<FetchReferralsResult> {
    // Each lambda calls fetch anew, so every call of the returned function builds three fresh
    // streams.
    val referrals = { token: TokenI ->
        fetch(
            token,
            db::loadDbReferralsMaxTimestamp,
            api::getReferrals,
            db::saveDbReferrals,
            db::loadDbReferrals,
            emptyList()
        )
    }
    val referralsRules = { token: TokenI ->
        fetch(
            token,
            db::loadDbReferralsRulesMaxTimestamp,
            api::getReferralsRules,
            db::saveDbReferralsRules,
            db::loadDbReferralsRules,
            emptyList()
        )
    }
    val referralsPrizes = { token: TokenI ->
        fetch(
            token,
            db::loadDbReferralsPrizesMaxTimestamp,
            api::getReferralsPrizes,
            db::saveDbReferralsPrizes,
            db::loadDbReferralsPrizes,
            emptyList()
        )
    }
    // zip combines the nth emission of each source, so AllData appears only after all three emit;
    // onErrorReturn turns the first error from any source into FetchReferralsFailure with its
    // message.
    return { token: TokenI ->
        Observable
            .zip(
                // Indices in the zipper below follow this order
                listOf(
                    referrals(token),
                    referralsPrizes(token),
                    referralsRules(token)
                )
            ) {
                AllData(
                    dbReferrals = it[0] as List<DbReferral>,
                    dbReferralsPrizes = it[1] as List<DbReferralsPrize>,
                    dbReferralsRules = it[2] as List<DbReferralsRule>
                )
            }
            .map<FetchReferralsResult> { FetchReferralsSuccess(it) }
            .onErrorReturn { FetchReferralsFailure(it.message, it) }
    }
}
