/*
 * Builds fetch lambdas for remote accounts, their contracts, payment plans and contract charges,
 * each scoped to either a TokenI or a RemoteAccountI receiver. Only remoteAccounts goes through
 * fetchWithApiResult, so its Observable carries the fetched List<DbRemoteAccount> instead of Unit.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.fetchWithApiResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * Needs only a TokenI in scope, unlike contracts and contract charges, which require a
 * RemoteAccountI receiver.
 */
fun remoteAccounts(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbRemoteAccount>>> = {
    fetchWithApiResult(db::loadDbRemoteAccountsMaxTimestamp, api::getRemoteAccounts, db::saveDbRemoteAccounts, emptyList())
}

fun remoteAccountsContracts(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbRemoteAccountContractsMaxTimestamp, api::getRemoteAccountContracts, db::saveDbRemoteAccountContracts, emptyList())
}

/**
 * Reads its timestamp through loadDbPaymentPlansMaxTimestamp and writes through
 * saveDbRemotePaymentPlans, both bound to the db passed in.
 */
fun paymentPlans(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbPaymentPlansMaxTimestamp, api::getPaymentPlans, db::saveDbRemotePaymentPlans, emptyList())
}

/**
 * Requires a RemoteAccountI receiver, like remoteAccountsContracts.
 */
fun contractCharges(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbContractChargesMaxTimestamp, api::getContractCharges, db::saveDbContractCharges, emptyList())
}
