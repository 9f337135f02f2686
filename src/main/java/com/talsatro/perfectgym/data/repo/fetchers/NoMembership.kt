/*
 * Builds the same trigger-to-save pipeline for no-membership data, taking only a token source.
 * Each trigger loads the timestamps, attaches the token through withLatestOptionalValue and
 * requests no-membership data from the API. The data then passes through emptyIfNullToken with an
 * empty NoMembershipData as the default and is saved to the database. Success and failure are
 * reported through the no-membership result types.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.getNoMembershipData
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.FetchNoMembershipDataFailure
import com.talsatro.perfectgym.appresult.FetchNoMembershipDataSuccess
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.Timestamps
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.db.loadTimestamps
import com.talsatro.perfectgym.db.saveNoMembershipData
import com.talsatro.perfectgym.util.emptyIfNullToken
import com.talsatro.perfectgym.util.withLatestOptionalValue

import io.reactivex.Observable

/**
 * The token is attached by withLatestOptionalValue instead of withLatestFrom on a filtered stream,
 * but it still reaches the API call as a non-null String. flatMapSingle lets requests overlap, so
 * responses can be saved out of trigger order.
 */
internal fun noMembershipFetcher(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<*>> =
    {
        val timestamps: Observable<Timestamps> = it.triggerS.flatMapSingle { db.loadTimestamps() }
        val actionS: Observable<Pair<Timestamps, String>> = timestamps.withLatestOptionalValue(it.tokenS)
        val noMembershipDataS: Observable<NoMembershipData> =
            actionS.flatMapSingle { (timestamps, token) -> api.getNoMembershipData(token, timestamps) }
        val noMembershipDataWithDefaultS: Observable<NoMembershipData> =
            noMembershipDataS.emptyIfNullToken(it.tokenS, NoMembershipData())
        noMembershipDataWithDefaultS
            .flatMapSingle {
                // Success is emitted only after the save completes. Any earlier error becomes one
                // failure result carrying the message and the throwable, and the stream then ends.
                db.saveNoMembershipData(it).toSingleDefault<FetchDataResult<*>>(FetchNoMembershipDataSuccess(it))
            }
            .onErrorReturn { FetchNoMembershipDataFailure(it.message, it) }
    }
