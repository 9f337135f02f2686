package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountProducts
import com.talsatro.perfectgym.data.repo.fetchers.utils.paymentPlans
import com.talsatro.perfectgym.data.repo.fetchers.utils.productProductCategories
import com.talsatro.perfectgym.data.repo.fetchers.utils.products
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsCategories
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsPaymentPlans
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Refreshes the shop: products, their categories and clubs, their payment plans (with the plans
 * themselves) and the products the member bought.
 */
fun productsFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> =
    { u: CompanyI ->
        Observable.zip(
            listOf(
                products(api, db)(u),
                productsCategories(api, db)(u),
                productProductCategories(api, db)(u),
                productsClubs(api, db)(u),
                productsPaymentPlans(api, db)(u),
                paymentPlans(api, db)(u),
                accountProducts(api, db)(u)
            )
        ) { results -> mapFetchResultToUnit(results) }
    }
