/*
 * Builds a reactive pipeline that, for each trigger, takes the latest company id, loads that
 * company's stored timestamps, pairs them with the latest token, fetches company data from the
 * API, saves the result and emits a success or failure result. The streams come from the
 * CompanyDataI receiver.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.getCompanyData
import com.talsatro.perfectgym.appresult.FetchCompanyDataFailure
import com.talsatro.perfectgym.appresult.FetchCompanyDataResult
import com.talsatro.perfectgym.appresult.FetchCompanyDataSuccess
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.db.loadCompanyTimestamps
import com.talsatro.perfectgym.db.saveCompanyData
import com.talsatro.perfectgym.util.emptyIfNullToken
import com.talsatro.perfectgym.util.mapToLatestOptionalValue
import com.talsatro.perfectgym.util.withLatestOptionalValue

import io.reactivex.Observable

/**
 * Returns an extension lambda, so the streams are read from whichever CompanyDataI it runs on.
 * Since flatMapSingle merges, overlapping triggers can run at once and finish out of order. An
 * error at any step becomes one FetchCompanyDataFailure, after which the stream completes.
 */
fun companyDataFetcher(
        api: PerfectGymApi,
        db: PerfectGymDb
): CompanyDataI.() -> Observable<FetchCompanyDataResult> = {
    triggerS
            .mapToLatestOptionalValue(companyIdS)
            .flatMapSingle { companyId -> db
                    .loadCompanyTimestamps(companyId)
                    .map { companyId to it }
            }
            .withLatestOptionalValue(tokenS) { (companyId, timestamps), token -> Triple(companyId, timestamps, token) }
            .flatMapSingle { (companyId, timestamps, token) ->
                getCompanyData(api, token, companyId, timestamps)
            }
            .emptyIfNullToken(tokenS, CompanyData())
            .flatMapSingle { data ->
                db
                        .saveCompanyData(data)
                        .toSingleDefault<FetchCompanyDataResult>(FetchCompanyDataSuccess(data))
            }
            .onErrorReturn { FetchCompanyDataFailure(it) }
}
