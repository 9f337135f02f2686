/*
 * Defines token-scoped fetchers for account data. Each factory captures the API and database and
 * returns a function that, given a token, calls fetch with three things: a loader for the newest
 * stored timestamp, the matching API call, and a save method for the results.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The trailing emptyList() is passed positionally as the last argument to fetch. The
 * multiple-company fetchers in the classes file leave it out.
 */
fun accounts(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbAccountsMaxTimestamp,
            apiSource = api::getAccounts,
            dbSink = db::saveDbAccounts,
            emptyList()
        )
    }


fun accountNotificationsSettings(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbAccountNotificationsSettingsMaxTimestamp,
            apiSource = api::getAccountNotificationsSettings,
            dbSink = db::saveDbAccountNotificationsSettings,
            emptyList()
        )
    }

fun accountPrivacySettings(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbAccountPrivacySettingsMaxTimestamp,
            apiSource = api::getAccountPrivacySettings,
            dbSink = db::saveDbAccountPrivacySettings,
            emptyList()
        )
    }

/**
 * The source, API call and sink must all refer to the same data set. Here they are the family
 * members methods, which lack the Account prefix the function name carries.
 */
fun accountFamilyMembers(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbFamilyMembersMaxTimestamp,
            apiSource = api::getFamilyMembers,
            dbSink = db::saveDbFamilyMembers,
            emptyList()
        )
    }
