/*
 * Exposes the classes-participants helper for a remote account with the same curried shape as the
 * other fetchers, returning the helper's stream directly with no zip, so its results pass through
 * unchanged.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesParticipants
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

fun classesParticipantsFetcher(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> {
    return { remoteAccount: RemoteAccountI ->
        classesParticipants(api, db)(remoteAccount)
    }
}
