/*
 * Builds a fetcher to run with a CompanyI receiver that zips seven streams for accounts, family
 * members, clubs, companies, remote accounts, their contracts and payment plans into one
 * FetchDataResult<Unit> stream, passing each round of items to mapFetchResultToUnit.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountFamilyMembers
import com.talsatro.perfectgym.data.repo.fetchers.utils.accounts
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.companies
import com.talsatro.perfectgym.data.repo.fetchers.utils.paymentPlans
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccounts
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccountsContracts
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Each call of the returned lambda builds all seven sources anew with this as receiver. Zip emits
 * only after every source has produced its nth item, completes when the first source completes,
 * and hands the combiner an array in list order, with accounts first and paymentPlans last.
 */
internal fun digitalMembershipCardFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> =
        {
            Observable.zip(
                    listOf(
                            accounts(api, db)(this),
                            accountFamilyMembers(api, db)(this),
                            clubs(api, db)(this),
                            companies(api, db)(this),
                            remoteAccounts(api, db)(this),
                            remoteAccountsContracts(api, db)(this),
                            paymentPlans(api, db)(this)
                    ),
                    { mapFetchResultToUnit(it) }
            )
        }
