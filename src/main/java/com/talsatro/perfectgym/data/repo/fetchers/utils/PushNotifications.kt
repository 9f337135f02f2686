/*
 * Builds a deferred push-notification fetch on a CompanyI receiver, passing fetch the stored
 * max-timestamp loader, the API getter, the saver and an empty list.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun pushNotifications(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbPushNotificationsMaxTimestamp, api::getPushNotifications, db::saveDbPushNotifications, emptyList())
}
