/*
 * Builds deferred fetch jobs for banners and companies. Each returned lambda calls fetch only when
 * invoked on its receiver, passing the matching timestamp loader, API getter, database saver and
 * an empty list.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun banners(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbBannersMaxTimestamp,
            api::getBanner,
            db::saveDbBanners,
            emptyList()
    )
}

/**
 * Runs on a TokenI receiver, while banners needs a CompanyI.
 */
fun companies(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbCompaniesMaxTimestamp,
            api::getCompanies,
            db::saveDbCompanies,
            emptyList()
    )
}
