/*
 * Builds a function that, given a token, fetches remote account contracts, contract charges and
 * payment plans through the shared fetch helper. Each fetch is wired to its own database
 * timestamp, save and load calls and to its own API download. The three streams are zipped, so one
 * AllData value is emitted only after each stream has emitted. That value is wrapped as a success
 * result, and any error in the combined stream is returned as a failure result.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchRemoteAccountContractsFailure
import com.talsatro.perfectgym.appresult.FetchRemoteAccountContractsResult
import com.talsatro.perfectgym.appresult.FetchRemoteAccountContractsSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

fun remoteAccountDetailsFetcher(
    api: PerfectGymApi,
    db: PerfectGymDb
): (TokenI) -> Observable<FetchRemoteAccountContractsResult> {
    // Each fetcher is an extension lambda on TokenI, so fetch runs with the token as its receiver,
    // and an empty list is given as emptyData.
    val fetchRemoteAccountsContracts: TokenI.() -> Observable<List<DbRemoteAccountContract>> = {
        fetch(
            loadMaxFetchTimestamp = db::loadDbRemoteAccountsMaxTimestamp,
            download = api::getRemoteAccountContracts,
            saveDownloadedData = db::saveDbRemoteAccountContracts,
            loadCachedData = db::loadDbRemoteAccountContracts,
            emptyData = emptyList()
        )
    }

    val fetchContractCharges: TokenI.() -> Observable<List<DbContractCharge>> = {
        fetch(
            loadMaxFetchTimestamp = db::loadDbContractChargesMaxTimestamp,
            download = api::getContractCharges,
            saveDownloadedData = db::saveDbContractCharges,
            loadCachedData = db::loadDbContractCharges,
            emptyData = emptyList()
        )
    }

    val fetchPaymentPlans: TokenI.() -> Observable<List<DbPaymentPlan>> = {
        fetch(
            loadMaxFetchTimestamp = db::loadDbPaymentPlansMaxTimestamp,
            download = api::getPaymentPlans,
            saveDownloadedData = db::saveDbRemotePaymentPlans,
            loadCachedData = db::loadDbPaymentPlans,
            emptyData = emptyList()
        )
    }

    // zip hands back the emissions by list position: 0 is charges, 1 is plans and 2 is contracts.
    // The indices in the combiner must stay in step with this list order, because the casts to the
    // list types are unchecked.
    return { token ->
        Observable.zip(
            listOf(
                fetchContractCharges(token),
                fetchPaymentPlans(token),
                fetchRemoteAccountsContracts(token)

            )
        ) { responses ->
            AllData(
                remoteAccountContracts = responses[2] as List<DbRemoteAccountContract>,
                contractCharges = responses[0] as List<DbContractCharge>,
                paymentPlans = responses[1] as List<DbPaymentPlan>
            )
        }
            .map<FetchRemoteAccountContractsResult>(::FetchRemoteAccountContractsSuccess)
            .onErrorReturn(::FetchRemoteAccountContractsFailure)
    }
}
