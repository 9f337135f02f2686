/*
 * Builds a function that, given company data, loads five product-related tables through a shared
 * fetch helper and combines them into one AllData value. Each table is wired to fetch with its own
 * max-timestamp query, API call, save and load methods, plus an empty list of its row type. The
 * five resulting observables are zipped, so a combined value appears only after every source has
 * emitted, and the outcome is wrapped as a success or, on any error, a failure value.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchProductsFailure
import com.talsatro.perfectgym.appresult.FetchProductsResult
import com.talsatro.perfectgym.appresult.FetchProductsSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The five fetch lambdas are built once here; each call of the returned function invokes fetch
 * anew for every table.
 */
fun productsFetcher(
        api: PerfectGymApi,
        db: PerfectGymDb
): (CompanyDataI) -> Observable<FetchProductsResult> {

    val products = { token: TokenI ->
        fetch(
                token,
                db::loadDbProductsMaxTimestamp,
                api::getProducts,
                db::saveDbProducts,
                db::loadDbProducts,
                listOf<DbProduct>()
        )
    }

    val productsClubs = { token: TokenI ->
        fetch(
                token,
                db::loadDbProductsClubsMaxTimestamp,
                api::getProductsClubs,
                db::saveDbProductsClubs,
                db::loadDbProductsClubs,
                listOf<DbProductClub>()
        )
    }

    val accountProducts = { token: TokenI ->
        fetch(
                token,
                db::loadDbAccountProductsMaxTimestamp,
                api::getAccountProducts,
                db::saveDbAccountProducts,
                db::loadDbAccountProducts,
                listOf<DbAccountProduct>()
        )
    }

    // Unlike the others this lambda takes CompanyDataI; the returned function passes the same
    // companyData to all five, which compiles only because CompanyDataI is accepted where TokenI
    // is expected.
    val productsCategories = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbProductsCategoriesMaxTimestamp,
                api::getProductsCategories,
                db::saveDbProductsCategories,
                db::loadDbProductsCategories,
                listOf<DbProductCategory>()
        )
    }

    val productProductCategories = { token: TokenI ->
        fetch(
                token,
                db::loadDbProductProductCategoriesMaxTimestamp,
                api::getProductProductCategories,
                db::saveDbProductProductCategories,
                db::loadDbProductProductCategories,
                listOf<DbProductProductCategory>()
        )
    }

    return { companyData ->
        Observable
                .zip(
                        listOf(
                                accountProducts(companyData),
                                products(companyData),
                                productsCategories(companyData),
                                productProductCategories(companyData),
                                productsClubs(companyData)
                        ),
                        { (
                                  accountProducts,
                                  products,
                                  productCategories,
                                  productProductCategories,
                                  productsClubs) ->
                            AllData(
                                    accountProducts = accountProducts as List<DbAccountProduct>,
                                    products = products as List<DbProduct>,
                                    productCategories = productCategories as List<DbProductCategory>,
                                    productProductCategories = productProductCategories as List<DbProductProductCategory>,
                                    productClubs = productsClubs as List<DbProductClub>
                            )
                        }
                )
                .map<FetchProductsResult> { FetchProductsSuccess(it) }
                .onErrorReturn { FetchProductsFailure(it.message, it) }
    }
}
