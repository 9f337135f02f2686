/*
 * Builds a refresh step for account settings: given a token, it runs four account fetch helpers
 * and zips their results into one FetchDataResult<Unit>, so the caller sees a single outcome only
 * after every helper has produced a result.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountFamilyMembers
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountNotificationsSettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountPrivacySettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.accounts
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

/**
 * Calling this with api and db only captures them; the returned function builds fresh helper
 * streams for each token it is given.
 */
fun accountSettingsFetcher(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> {
    return { token: TokenI ->
        Observable.zip(listOf(
                accounts(api, db)(token),
                accountNotificationsSettings(api, db)(token),
                accountPrivacySettings(api, db)(token),
                accountFamilyMembers(api, db)(token)
        )) { list -> mapFetchResultToUnit(list) }
    }
}
