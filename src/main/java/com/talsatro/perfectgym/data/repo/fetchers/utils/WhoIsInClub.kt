/*
 * Returns an extension function that, given a TokenI receiver, requests the who-is-in-club counts
 * through getFromApi, passing an empty list as its second argument.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.getFromApi
import io.reactivex.Observable

fun whoIsInClub(api: PerfectGymApi): TokenI.() -> Observable<FetchDataResult<List<PeopleInClubCount>>> =
        {
            getFromApi({ api.getWhoIsInClubCount(it) }, emptyList())
        }
