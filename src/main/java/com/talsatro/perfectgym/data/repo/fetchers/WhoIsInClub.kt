/*
 * Returns a function that, on each signal from a token holder's trigger stream, pairs it with a
 * non-null token and requests the who-is-in-club count, emitting success or failure values.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchWhoIsInClubFailure
import com.talsatro.perfectgym.appresult.FetchWhoIsInClubResult
import com.talsatro.perfectgym.appresult.FetchWhoIsInClubSuccess
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom

import io.reactivex.Observable

fun whoIsInClubFetcher(
    api: PerfectGymApi
): (TokenI) -> Observable<FetchWhoIsInClubResult> {
    return { tokenI: TokenI ->
        tokenI.triggerS.mapToLatestFrom(tokenI.tokenS.filterNotNull())
            .switchMapSingle { token ->
                api.getWhoIsInClubCount(
                    token = token
                )
                    .map { FetchWhoIsInClubSuccess(count = it) as FetchWhoIsInClubResult }
                    .onErrorReturn { FetchWhoIsInClubFailure(throwable = it) }
            }

    }
}
