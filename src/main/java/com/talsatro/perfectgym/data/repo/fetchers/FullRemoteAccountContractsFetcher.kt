package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.contractCharges
import com.talsatro.perfectgym.data.repo.fetchers.utils.paymentPlans
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccountsContracts
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Scoped to a RemoteAccountI rather than a company. It emits only after charges, payment plans and
 * contracts have each emitted, and a failure in any of the three makes the result a failure.
 */
internal fun fullRemoteAccountContractsFetcher(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> =
        {
            Observable.zip(
                    listOf(
                            contractCharges(api, db)(this),
                            paymentPlans(api, db)(this),
                            remoteAccountsContracts(api, db)(this)
                    ),
                    { mapFetchResultToUnit(it) }
            )
        }
