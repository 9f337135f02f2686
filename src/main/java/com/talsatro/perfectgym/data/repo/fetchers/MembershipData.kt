/*
 * Builds a function that, for one company-data source, turns each trigger into a membership
 * refresh. Each trigger loads the stored timestamps, pairs them with the latest non-null token and
 * requests membership data from the API with both. That result is passed through emptyIfNullToken
 * with the token stream and an empty MembershipData as the default, then saved to the database.
 * Each save becomes a success result, and any error becomes a single failure result.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.getMembershipData
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.FetchMembershipDataFailure
import com.talsatro.perfectgym.appresult.FetchMembershipDataSuccess
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.Timestamps
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.db.loadTimestamps
import com.talsatro.perfectgym.db.saveMembershipData
import com.talsatro.perfectgym.util.emptyIfNullToken
import com.talsatro.perfectgym.util.filterNotNull

import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom

/**
 * withLatestFrom emits only when timestamps arrive after the filtered token stream has produced a
 * value, so triggers before the first token are dropped, not buffered. Because flatMapSingle lets
 * loads and requests overlap, results can come out in a different order from the triggers.
 */
internal fun membershipFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyDataI) -> Observable<FetchDataResult<*>> =
    {
        val timestamps: Observable<Timestamps> = it.triggerS.flatMapSingle { db.loadTimestamps() }
        val actionS: Observable<Pair<Timestamps, String>> = timestamps.withLatestFrom(it.tokenS.filterNotNull())
        val membershipDataS: Observable<MembershipData> =
            actionS.flatMapSingle { (timestamps, token) -> api.getMembershipData(token, timestamps) }
        val membershipDataWithDefaultS: Observable<MembershipData> =
            membershipDataS.emptyIfNullToken(it.tokenS, MembershipData())
        membershipDataWithDefaultS
            .flatMapSingle {
                // The success result, carrying the saved data, is emitted only once the save
                // Completable finishes. onErrorReturn turns an error from the load, request or
                // save into one failure result, after which this stream completes and ignores
                // later triggers.
                db.saveMembershipData(it).toSingleDefault<FetchDataResult<*>>(FetchMembershipDataSuccess(it))
            }
            .onErrorReturn { FetchMembershipDataFailure(it.message, it) }
    }
