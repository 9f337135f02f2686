/*
 * Adapts the API's getDiscountedProductPrice to a function of a String and the price params,
 * returning the API's Single list unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams

import io.reactivex.Single

class PGAppModelImplGetDiscountedProductPrice(private val api: PerfectGymApi) : (String, DiscountedProductPriceParams) -> Single<List<DiscountedProductPrice>> { override fun invoke(p1: String, p2: DiscountedProductPriceParams) = api.getDiscountedProductPrice(p1, p2) }
