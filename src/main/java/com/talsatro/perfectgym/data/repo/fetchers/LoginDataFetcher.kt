/*
 * Builds a fetcher scoped to a RemoteAccountI that zips account, notification settings, privacy
 * settings, feature settings and remote account streams into one FetchDataResult<Unit> stream
 * through mapFetchResultToUnit.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountNotificationsSettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountPrivacySettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.accounts
import com.talsatro.perfectgym.data.repo.fetchers.utils.featureSettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccounts
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The five sources are built again on every call, and each emission waits for the slowest of them.
 * An error signalled by any source ends the zipped stream with that error.
 */
internal fun loginDataFetcher(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> =
        {
            Observable.zip(
                    listOf(
                            accounts(api, db)(this),
                            accountNotificationsSettings(api, db)(this),
                            accountPrivacySettings(api, db)(this),
                            featureSettings(api, db)(this),
                            remoteAccounts(api, db)(this)
                    ),
                    { mapFetchResultToUnit(it) }
            )
        }
