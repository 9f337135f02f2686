/*
 * Builds a function that, for given token inputs, runs the accounts, notification settings and
 * privacy settings sources and zips their emissions into one AllData. It wraps that as a success
 * result. An error from any source becomes a single failure result, and the stream then ends.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchAccountSettingsFailure
import com.talsatro.perfectgym.appresult.FetchAccountSettingsResult
import com.talsatro.perfectgym.appresult.FetchAccountSettingsSuccess
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Zip pairs the nth emission of every source, so if accounts emits twice and the others once, only
 * one AllData appears. Indices follow the list order: slot 1 holds notifications and slot 2 holds
 * privacy settings. The casts are unchecked.
 */
fun accountSettingsFetcher(api: PerfectGymApi, db: PerfectGymDb)
    : (TokenI) -> Observable<FetchAccountSettingsResult> = { t ->
    listOf(
        accounts(api, db)(t),
        accountNotificationsSettings(api, db)(t),
        accountPrivacySettings(api)(t)
    ).let { Observable.zip(it) { list ->
            AllData(
                accounts = list[0] as List<DbAccount>,
                accountPrivacySettings = list[2] as List<AccountPrivacySettings>,
                accountNotificationsSettings = list[1] as List<DbAccountNotificationsSettings>
            )
        }
    }
    .map { FetchAccountSettingsSuccess(it) as FetchAccountSettingsResult }
    .onErrorReturn { FetchAccountSettingsFailure(it.message, it) }
}
