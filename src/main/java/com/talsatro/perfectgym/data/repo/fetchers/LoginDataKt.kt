/*
 * Builds a per-token loader for login data. It zips five fetch streams (accounts, account
 * notification settings, feature settings, remote accounts and companies) into one AllData, writes
 * that bundle to the database with saveAll, and emits it as a success result. The returned
 * function must be called with a token to get the Observable.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.FetchLoginDataFailure
import com.talsatro.perfectgym.appresult.FetchLoginDataSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.db.saveAll
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Zip emits only once every source has emitted, pairing items by position, and the combiner casts
 * by index, so reordering the source list means changing those indices too. Any error from a
 * fetch, a cast or the save becomes a FetchLoginDataFailure instead of terminating the stream with
 * an error.
 */
fun loginDataFetcher(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<*>> = { token ->
    Observable.zip<Any, AllData>(listOf(
        token.fetch(db::loadDbAccountsMaxTimestamp, api::getAccounts, db::saveDbAccounts, db::loadDbAccounts, emptyList()),
        accountNotificationsSettings(api, db)(token),
        token.fetch(db::loadDbFeatureSettingsMaxTimestamp, api::getFeatureSettings, db::saveDbFeatureSettings, db::loadDbFeatureSettings, emptyList()),
        remoteAccounts(api, db)(token),
        companies(api, db)(token)),
        // results come in the order of the source list above
        Function { AllData(
            accounts = (it[0] as List<DbAccount>),
            accountNotificationsSettings = (it[1] as List<DbAccountNotificationsSettings>),
            companies = (it[4] as List<DbCompany>),
            featureSettings = (it[2] as List<DbFeatureSetting>),
            remoteAccounts = (it[3] as List<DbRemoteAccount>)
        ) })
        .flatMapSingle { saveAll(db, it).toSingleDefault(it) }
        .map<FetchDataResult<*>> { FetchLoginDataSuccess(it) }
        .onErrorReturn { FetchLoginDataFailure(it.message, it) }
}
