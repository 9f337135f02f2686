/*
 * Returns a deferred job that, once invoked on a RemoteAccountI, calls fetch with the
 * feature-settings timestamp loader, API getter, database saver and an empty list; calling
 * featureSettings itself does no work.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun featureSettings(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbFeatureSettingsMaxTimestamp,
            api::getFeatureSettings,
            db::saveDbFeatureSettings,
            emptyList()
    )
}
