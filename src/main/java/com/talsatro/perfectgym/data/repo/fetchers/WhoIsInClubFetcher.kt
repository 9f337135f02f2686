/*
 * Exposes the who-is-in-club call as a fetcher. Unlike the other fetchers it takes no database,
 * and it yields the people counts themselves instead of Unit.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetchers.utils.whoIsInClub
import io.reactivex.Observable

fun whoIsInClubFetcher(api: PerfectGymApi): (TokenI) -> Observable<FetchDataResult<List<PeopleInClubCount>>> =
    { u: TokenI ->
        whoIsInClub(api)(u)
    }
