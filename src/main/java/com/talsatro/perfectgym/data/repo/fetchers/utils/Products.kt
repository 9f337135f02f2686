/*
 * Builds deferred fetch operations for product data. Each factory captures the API and database
 * and returns a lambda that, when run on a receiver, hands fetch four things: a max-timestamp
 * loader, an API getter, a saver and an empty list. The result is an Observable of
 * FetchDataResult<Unit>. Most of these lambdas run on a CompanyI receiver, while payment plans use
 * RemoteAccountI and account products use TokenI.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun products(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbProductsMaxTimestamp, api::getProducts, db::saveDbProducts, emptyList())
}

fun productsCategories(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbProductsCategoriesMaxTimestamp, api::getProductsCategories, db::saveDbProductsCategories, emptyList())
}

fun productsClubs(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbProductsClubsMaxTimestamp, api::getProductsClubs, db::saveDbProductsClubs, emptyList())
}

/**
 * Unlike the other product fetchers, this one runs with a RemoteAccountI rather than a company in
 * scope.
 */
fun productsPaymentPlans(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbProductPaymentPlansMaxTimestamp, api::getProductsPaymentPlans, db::saveDbProductPaymentPlans, emptyList())
}

fun productProductCategories(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbProductProductCategoriesMaxTimestamp, api::getProductProductCategories, db::saveDbProductProductCategories, emptyList())
}

/**
 * Runs on a TokenI receiver. Calling accountProducts itself fetches nothing; it only captures api
 * and db for later use.
 */
fun accountProducts(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbAccountProductsMaxTimestamp, api::getAccountProducts, db::saveDbAccountProducts, emptyList())
}
